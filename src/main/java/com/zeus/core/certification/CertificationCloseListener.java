package com.zeus.core.certification;

import android.view.View;

/**
 * Close button: the listener hears of a failure unless the form was already certified.
 */
class CertificationCloseListener implements View.OnClickListener {
    final CertificationDialog dialog;

    CertificationCloseListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; a listener is told only when one is set.
        dialog.dismiss();
        if (!dialog.certified && dialog.listener != null) {
            dialog.listener.onCertificationFailed();
        }
    }
}
