/*
 * Tests PrivacyPolicyManager's check flow. When showing is allowed, checkAndShowPrivacyPolicy
 * starts ZeusDialogActivity with a dialog type extra. That activity shows the policy dialog, and
 * its agree or cancel button finishes the activity and ends the check. Manifest switches decide
 * whether the dialog shows, whether cancel is offered and which variant runs. The listener counts
 * ends, and Robolectric's record of started activities tells whether a dialog was requested.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zeus.TestSupport;
import com.zeus.core.api.activity.ZeusDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    /**
     * Compared after each check to tell whether that check has ended yet.
     */
    int ends;
    Activity activity;
    final PrivacyPolicyManager.PrivacyPolicyListener listener = new PrivacyPolicyManager.PrivacyPolicyListener() {
        @Override
        public void OnPrivacyPolicyEnd() {
            ends++;
        }
    };

    @Before
    public void setUp() {
        // Both fields are static, so they are reset to keep a dialog flag or listener left by one
        // test from affecting the next.
        PrivacyPolicyManager.dialogShowing = false;
        PrivacyPolicyManager.policyListener = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static View find(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /** Starts the dialog activity that checkAndShowPrivacyPolicy asked for, if any. */
    ZeusDialogActivity startRequestedActivity() {
        // getNextStartedActivity removes the intent it returns, so a later null result proves that
        // nothing else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZeusDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getIntExtra("DIALOG_TYPE", 0));
        return Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingEndsThePolicyOnce() {
        TestSupport.setMeta("show_privacy_policy", "true");
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, false, listener);
        ZeusDialogActivity dialogActivity = startRequestedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议及隐私政策", ((TextView) find(dialog, "ares_policy_title")).getText().toString());
        assertTrue(((TextView) find(dialog, "ares_policy_content")).getText().length() > 0);
        // Cancel stays hidden unless show_privacy_policy_cancel is set, as the next test shows.
        assertEquals(View.GONE, find(dialog, "ares_policy_cancel").getVisibility());

        // Agreeing records consent, dismisses the dialog, finishes the host activity and ends the
        // check once.
        find(dialog, "ares_policy_agree").performClick();
        assertTrue(PrivacyPolicyManager.isPolicyAgreed());
        assertFalse(dialog.isShowing());
        assertTrue(dialogActivity.isFinishing());
        assertEquals(1, ends);

        // Once consent is given, the next check ends at once (ends goes from 1 to 2) and starts no
        // activity.
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, false, listener);
        assertEquals(2, ends);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelEndsWithoutAgreeing() {
        TestSupport.setMeta("show_privacy_policy", "true");
        TestSupport.setMeta("show_privacy_policy_cancel", "true");
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, false, listener);
        ZeusDialogActivity dialogActivity = startRequestedActivity();
        View cancel = find(ShadowDialog.getLatestDialog(), "ares_policy_cancel");
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // Cancel ends the check and finishes the activity, but leaves consent unset and clears
        // dialogShowing.
        cancel.performClick();
        assertFalse(PrivacyPolicyManager.isPolicyAgreed());
        assertTrue(dialogActivity.isFinishing());
        assertEquals(1, ends);
        assertFalse(PrivacyPolicyManager.dialogShowing);
    }

    @Test
    public void canShowRules() {
        // switch off: ends at once and nothing starts
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, false, listener);
        assertEquals(1, ends);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // need_package shows it although the switch is off, but not for yunbu
        TestSupport.setMeta("need_package", "true");
        // need_package enables the plain variant with the switch off, but the yunbu variant (true)
        // still reports false.
        assertTrue(PrivacyPolicyManager.canShowPrivacyPolicy(false));
        assertFalse(PrivacyPolicyManager.canShowPrivacyPolicy(true));

        // the yunbu variant starts at most once a process
        TestSupport.setMeta("show_privacy_policy_yunbu", "true");
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, true, listener);
        startRequestedActivity();
        // Clearing the flag acts as if the first dialog had closed, so only the once-per-process
        // rule can block the second call.
        PrivacyPolicyManager.dialogShowing = false;
        // The second yunbu call ends at once: ends goes from 1 (the switch-off call) to 2, and
        // nothing starts.
        PrivacyPolicyManager.checkAndShowPrivacyPolicy(activity, true, listener);
        assertEquals(2, ends);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyPages() {
        PrivacyPolicyManager.showPrivacyPolicy(activity);   // no URL is configured
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());

        PolicyDialogParams params = new PolicyDialogParams();
        params.setUserProtocolUrl("https://game.example/user.html");
        PolicyDialog dialog = new PolicyDialog(activity, params);
        dialog.show();
        // Only the user-protocol URL is set, so the privacy-policy link is hidden.
        assertEquals(View.GONE, find(dialog, "ares_policy_privacy_policy").getVisibility());
        find(dialog, "ares_policy_user_protocol").performClick();
        // The link opens a new dialog; the first child of its content root is the WebView that
        // loads the URL.
        WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://game.example/user.html", shadowOf(webView).getLastLoadedUrl());
    }
}
