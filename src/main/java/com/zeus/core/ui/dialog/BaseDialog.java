/*
 * Base for SDK dialogs: keeps the context and a landscape flag for subclasses and removes the
 * window title.
 */
package com.zeus.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {
    protected Context context;
    protected boolean landscape;

    public BaseDialog(Context context, boolean landscape) {
        super(context);
        this.context = context;
        this.landscape = landscape;
        // Must come before any content is set, which subclasses do later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
