/*
 * Runs ViVoUser under Robolectric. One test logs in, checks that a token was stored and that the
 * listener got exactly code 4 with the stored user id, then exits and expects the activity to be
 * finishing. The other test checks which method names are reported as supported.
 */
package com.zeus.sdk;

import android.app.Activity;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.account.AccountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViVoUserTest {

    @Test
    public void loginAndExit() {
        // Each callback is recorded as "code msg", so List.toString lets the whole sequence be
        // compared as one string.
        final List<String> results = new ArrayList<>();
        AresSDK.getInstance().setResultListener(new AresSDK.ResultListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViVoUser user = new ViVoUser(activity);

        user.login();
        // The id is read back from storage because the expected message is built from it rather
        // than fixed. These assertions run straight after login(), so they assume the callback
        // fired during that call.
        String userId = AccountStorage.getUserId(ZeusSDK.getInstance().getContext());
        assertNotNull(AccountStorage.getToken(ZeusSDK.getInstance().getContext()));
        assertEquals("[4 " + userId + "]", results.toString());

        user.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportedMethods() {
        ViVoUser user = new ViVoUser(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(user.isSupportMethod("exit"));
        assertTrue(user.isSupportMethod("userAuth"));
        assertFalse(user.isSupportMethod("gameForum"));
    }
}
