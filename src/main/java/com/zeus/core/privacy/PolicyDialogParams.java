/*
 * Text and switches for PolicyDialog, filled through setters and read directly as fields. A URL
 * left null or empty hides its link. showCancel defaults to false, so the dialog offers only agree
 * unless it is set.
 */
package com.zeus.core.privacy;

/**
 * What the privacy policy dialog shows.
 */
class PolicyDialogParams {
    String title;
    String content;
    String userProtocolUrl;
    String privacyPolicyUrl;
    String childUserProtocolUrl;
    String childPrivacyPolicyUrl;
    boolean showCancel;

    void setTitle(String title) {
        this.title = title;
    }

    void setContent(String content) {
        this.content = content;
    }

    void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    void setChildUserProtocolUrl(String childUserProtocolUrl) {
        this.childUserProtocolUrl = childUserProtocolUrl;
    }

    void setChildPrivacyPolicyUrl(String childPrivacyPolicyUrl) {
        this.childPrivacyPolicyUrl = childPrivacyPolicyUrl;
    }

    void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }
}
