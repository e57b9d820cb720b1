/*
 * Adapts a Callback<Integer> result for the dialog: either outcome dismisses the dialog first,
 * then tells its listener, if one is set, of success with the age or of failure.
 */
package com.zeus.core.certification;

import com.zeus.core.callback.Callback;

class CertificationDialogCallback implements Callback<Integer> {

    final CertificationClickListener clickListener;

    CertificationDialogCallback(CertificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The result is unboxed, so it must be non-null.
     */
    public void notifySuccess(Integer age) {
        this.clickListener.dialog.dismiss();
        if (null != this.clickListener.dialog.listener) {
            this.clickListener.dialog.listener.onCertificationSuccess(age.intValue());
        }
    }

    @Override
    public void onFailed(int code, String message) {
        this.clickListener.dialog.dismiss();
        if (null != this.clickListener.dialog.listener) {
            this.clickListener.dialog.listener.onCertificationFailed();
        }
    }

    @Override
    public void onSuccess(Integer result) {
        notifySuccess(result);
    }
}
