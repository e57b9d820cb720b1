/*
 * Validates the name and ID typed into a CertificationDialog on submit, then either reports
 * success straight to the dialog's listener or passes them to
 * RealNameCertificationManager.submitCertification, whose result comes back through
 * CertificationDialogCallback.
 */
package com.zeus.core.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

class CertificationClickListener implements View.OnClickListener {
    final CertificationDialog dialog;

    CertificationClickListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = this.dialog.nameInput.getText().toString();
        String id = this.dialog.idInput.getText().toString();
        // The name is checked first, so with both fields empty only the name prompt shows and
        // nothing is submitted.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(v.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(id)) {
            Toast.makeText(v.getContext(), "请输入身份证号码", Toast.LENGTH_LONG).show();
        } else {
            // a negative age means the id number is invalid
            int age = IdCardUtils.getAgeFromIdNumber(id);
            if (age < 0) {
                Toast.makeText(v.getContext(), "实名认证失败，姓名或身份证号码错误。", Toast.LENGTH_LONG).show();
                return;
            }
            LogUtils.d(CertificationDialog.TAG, "[age] " + age);
            // Set as soon as the local checks pass and before the branch, so on the server path it
            // is already true while the request is pending.
            this.dialog.certified = true;
            // With isNeedPackage true no request is made, and the age derived from the ID is the
            // result.
            if (ZeusSDK.getInstance().isNeedPackage()) {
                this.dialog.dismiss();
                if (this.dialog.listener != null) {
                    this.dialog.listener.onCertificationSuccess(age);
                }
                return;
            }
            RealNameCertificationManager.submitCertification(name, id, new CertificationDialogCallback(this));
        }
    }
}
