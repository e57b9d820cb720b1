/*
 * Dialog whose whole content is a WebView built in onCreate and pointed at the URL from setUrl.
 * setUrl must be called before show, because onCreate reads the URL.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zeus.core.ui.dialog.BaseDialog;

/**
 * Shows a web page in a WebView.
 */
class WebPageDialog extends BaseDialog {
    String url;

    WebPageDialog(Activity activity) {
        super(activity, false);
    }

    WebPageDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
