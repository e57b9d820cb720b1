package com.zeus.core.api.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zeus.core.privacy.PrivacyPolicyManager;

/**
 * Hosts the SDK's dialogs: DIALOG_TYPE 102 is the privacy policy, which finishes the activity
 * when it ends.
 */
public class ZeusDialogActivity extends Activity implements PrivacyPolicyManager.PrivacyPolicyListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other DIALOG_TYPE, or none (read as 0), shows nothing.
        if (getIntent().getIntExtra("DIALOG_TYPE", 0) == 102) {
            PrivacyPolicyManager.showPrivacyPolicyDialog(this, this);
        }
    }

    @Override
    public void OnPrivacyPolicyEnd() {
        finish();
    }
}
