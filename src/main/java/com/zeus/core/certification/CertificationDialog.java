/*
 * Builds the real-name input dialog from a layout and view ids looked up by name in the host
 * package, sizes its window by orientation, and wires the close and submit buttons to listeners
 * that read this dialog's package-private fields. A caller sets a CertificationListener before
 * show(), and the submit path later calls it with the age or with a failure.
 */
package com.zeus.core.certification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zeus.core.ui.dialog.BaseDialog;

public class CertificationDialog extends BaseDialog {
    static final String TAG = "com.zeus.core.certification.dialog";
    boolean certified;
    CertificationListener listener;
    EditText nameInput;
    EditText idInput;

    public CertificationDialog setListener(CertificationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every shown caller dismisses the dialog before calling either method, so an implementation
     * cannot rely on the dialog still being visible.
     */
    public interface CertificationListener {
        void onCertificationSuccess(int age);

        void onCertificationFailed();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is a fraction of the screen width, truncated by the cast: a
            // 1080-pixel-wide portrait screen gives 864, and a 2340-pixel-wide landscape screen
            // gives 1053. landscape and context come from BaseDialog.
            if (landscape) {
                layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.45);
            } else {
                layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            }

            window.setAttributes(layoutParams);
        }
    }

    public CertificationDialog(Context context) {
        this(context, false);
    }

    public CertificationDialog(Context context, boolean landscape) {
        super(context, landscape);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        // getIdentifier returns 0 when a name is absent from the host package, and inflating id 0
        // throws, so these resource names must exist in the app that embeds this code.
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(context.getResources().getIdentifier("ares_dialog_certification", "layout", context.getPackageName()), null, false);
        setContentView(rootLayout);

        // The inputs are assigned only here, so CertificationClickListener can read them only
        // after onCreate has run.
        nameInput = rootLayout.findViewById(context.getResources().getIdentifier("ares_certification_name", "id", context.getPackageName()));
        idInput = rootLayout.findViewById(context.getResources().getIdentifier("ares_certification_id", "id", context.getPackageName()));

        ImageView closeButton = rootLayout.findViewById(context.getResources().getIdentifier("ares_certification_close", "id", context.getPackageName()));
        closeButton.setOnClickListener(new CertificationCloseListener(this));

        Button submitBtn = rootLayout.findViewById(context.getResources().getIdentifier("ares_certification_btn", "id", context.getPackageName()));
        submitBtn.setOnClickListener(new CertificationClickListener(this));
    }
}
