package com.zeus.core.privacy;

/**
 * Ends the policy: agree saves the agreement; both clear dialogShowing and tell the given
 * listener, then the stored one.
 */
class PolicyDialogCallback implements PolicyDialog.PolicyListener {
    final PrivacyPolicyManager.PrivacyPolicyListener listener;

    PolicyDialogCallback(PrivacyPolicyManager.PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAgree() {
        PrivacyPolicyManager.setPolicyAgreed(true);
        end();
    }

    @Override
    public void onCancel() {
        end();
    }

    /**
     * The stored listener is read and cleared before anyone is called, so it is told once. The
     * given listener is told first.
     */
    private void end() {
        PrivacyPolicyManager.dialogShowing = false;
        PrivacyPolicyManager.PrivacyPolicyListener stored = PrivacyPolicyManager.policyListener;
        PrivacyPolicyManager.policyListener = null;
        if (listener != null) {
            listener.OnPrivacyPolicyEnd();
        }
        if (stored != null) {
            stored.OnPrivacyPolicyEnd();
        }
    }
}
