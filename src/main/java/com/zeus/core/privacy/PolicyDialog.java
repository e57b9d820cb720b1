/*
 * Privacy policy dialog that looks up its layout and views by resource name. The URL of each link
 * is stored in the link view's tag, and onClick uses that tag to tell links from buttons. A link
 * opens a WebPageDialog and keeps this dialog open. The agree button reports onAgree; any other
 * untagged view reports onCancel. Either button closes the dialog first.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;

/**
 * The privacy policy dialog: title, content, a link for each policy URL that is set, agree, and
 * cancel when params.showCancel.
 */
class PolicyDialog extends BaseDialog implements View.OnClickListener {
    final Activity activity;
    final PolicyDialogParams params;
    PolicyListener listener;
    /**
     * Kept so onClick can tell agree apart from cancel.
     */
    View agreeButton;

    interface PolicyListener {
        void onAgree();

        void onCancel();
    }

    PolicyDialog(Activity activity, PolicyDialogParams params) {
        super(activity, false);
        this.activity = activity;
        this.params = params;
        // The back key cannot close it, so it ends only through a button.
        setCancelable(false);
    }

    void setListener(PolicyListener listener) {
        this.listener = listener;
    }

    /**
     * Looks IDs up by name in the app's package at runtime, so the layout must define every name
     * used here.
     */
    private View find(String name) {
        return findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private void bindLink(String name, String url) {
        View link = find(name);
        // An empty or null URL hides the link. A null tag is not a String, so it never opens a
        // page.
        link.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        link.setTag(url);
        link.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(context.getResources().getIdentifier("ares_dialog_privacy_policy", "layout", context.getPackageName()));
        ((TextView) find("ares_policy_title")).setText(params.title);
        ((TextView) find("ares_policy_content")).setText(params.content);
        bindLink("ares_policy_user_protocol", params.userProtocolUrl);
        bindLink("ares_policy_privacy_policy", params.privacyPolicyUrl);
        bindLink("ares_policy_child_user_protocol", params.childUserProtocolUrl);
        bindLink("ares_policy_child_privacy_policy", params.childPrivacyPolicyUrl);
        agreeButton = find("ares_policy_agree");
        agreeButton.setOnClickListener(this);
        View cancelButton = find("ares_policy_cancel");
        // With cancel hidden, agree is the only way out.
        cancelButton.setVisibility(params.showCancel ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the page over this dialog and leaves this dialog showing.
        if (v.getTag() instanceof String) {
            new WebPageDialog(activity).setUrl((String) v.getTag()).show();
            return;
        }
        // Buttons close the dialog before the listener hears agree or cancel; with no listener
        // set, the choice goes unreported.
        dismiss();
        if (listener != null) {
            if (v == agreeButton) {
                listener.onAgree();
            } else {
                listener.onCancel();
            }
        }
    }
}
