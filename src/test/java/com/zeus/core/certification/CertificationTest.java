/*
 * Drives real-name certification end to end under Robolectric. RealNameCertificationManager shows
 * a dialog; the test fills its name and id fields by resource name and clicks submit, and the
 * outcome reaches each queued listener. A check made while the dialog is open joins the pending
 * one rather than opening another. Once the player is certified, later checks answer from the
 * stored age. Invalid form input keeps the dialog open, and only closing it ends the check.
 */
package com.zeus.core.certification;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zeus.TestSupport;
import com.zeus.core.ZeusSDK;
import com.zeus.stubs.server.GameServerStub;
import com.zeus.user.api.OnRealNameCertificationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    // 2000-01-01, a valid check character
    static final String VALID_ID = "110101200001010010";
    final List<String> events = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        // The in-progress flag and listener list are static, so both are reset to stop a pending
        // check or queued listener from leaking in from an earlier test.
        RealNameCertificationManager.isVerifying = false;
        RealNameCertificationManager.listeners.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Acts as both the user listener and the end callback, and logs each call as its name plus the
     * event, e.g. "first failed".
     */
    class Recorder implements OnRealNameCertificationListener, RealNameCertificationManager.CertificationEndCallback {
        final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onCertificationSuccess(int age) {
            events.add(name + " success " + age);
        }

        @Override
        public void onCertificationFailed() {
            events.add(name + " failed");
        }

        @Override
        public void onCertificationEnd() {
            events.add(name + " end");
        }
    }

    static void submit(Dialog dialog, String name, String id) {
        ((EditText) find(dialog, "ares_certification_name")).setText(name);
        ((EditText) find(dialog, "ares_certification_id")).setText(id);
        find(dialog, "ares_certification_btn").performClick();
    }

    static android.view.View find(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /**
     * Subtracts calendar years only; for the January 1 birthday in VALID_ID this equals the full
     * age on every day of the year, so the expectation holds whenever the test runs.
     */
    static int yearsSince(int year) {
        return Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    @Test
    public void certifiesThroughTheDialogAndTheServer() throws Exception {
        GameServerStub server = TestSupport.startServer();
        try {
            RealNameCertificationManager.checkRealNameCertification(new Recorder("first"));
            // The second call arrives while the first dialog is open, so it joins the pending
            // check and the shown-dialog count stays 1.
            RealNameCertificationManager.checkRealNameCertification(new Recorder("second"));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            Dialog dialog = ShadowDialog.getLatestDialog();

            submit(dialog, "张三", VALID_ID);
            // The server reply arrives on ListenerHub's thread and is posted to the main thread,
            // so the listeners have only run after drain.
            TestSupport.drain();

            int age = yearsSince(2000);
            assertFalse(dialog.isShowing());
            assertEquals("[first success " + age + ", second success " + age + "]", events.toString());
            assertTrue(ZeusSDK.getInstance().isRealNameCertification());
            assertEquals(age, ZeusSDK.getInstance().getPlayerAge());

            // Once certified, a new check answers at once with the stored age, with no drain and
            // no second dialog.
            RealNameCertificationManager.checkRealNameCertification(new Recorder("later"));
            assertEquals("later success " + age, events.get(2));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void idNumberRules() {
        assertEquals(yearsSince(2000), IdCardUtils.getAgeFromIdNumber(VALID_ID));
        // A 15-character number is accepted too, and here its two-digit year is read as 1980.
        assertEquals(yearsSince(1980), IdCardUtils.getAgeFromIdNumber("110101800101001"));
        assertEquals(-1, IdCardUtils.getAgeFromIdNumber("110101200001010011"));   // check character
        assertEquals(-1, IdCardUtils.getAgeFromIdNumber("11010120000230001X"));   // February 30
        assertEquals(-1, IdCardUtils.getAgeFromIdNumber("110101209901010017"));   // future
        assertEquals(-1, IdCardUtils.getAgeFromIdNumber("11010120000101001"));    // length
        assertEquals(-1, IdCardUtils.getAgeFromIdNumber("1101012000010100A0"));   // not digits
    }

    @Test
    public void formErrorsKeepTheDialogOpen() {
        // The Recorder passed here is named end, so its onCertificationEnd records "end end".
        RealNameCertificationManager.showCertificationDialog(activity, new Recorder("end"));
        Dialog dialog = ShadowDialog.getLatestDialog();

        submit(dialog, "", VALID_ID);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "110101200001010011");
        assertEquals("实名认证失败，姓名或身份证号码错误。", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submissions closed the dialog or reached a listener; each one
        // only raised a toast.
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        // Only closing ends the check: the dialog goes away, the end callback fires once, and
        // isVerifying is cleared.
        find(dialog, "ares_certification_close").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[end end]", events.toString());
        assertFalse(RealNameCertificationManager.isVerifying);
    }

    @Test
    public void serverFailureFailsAndNeedPackageSkipsTheServer() throws Exception {
        // With no server running, the request fails; the listener hears the failure only after
        // drain, and certification stays off.
        RealNameCertificationManager.checkRealNameCertification(new Recorder("refused"));
        submit(ShadowDialog.getLatestDialog(), "张三", VALID_ID);   // no server is running
        TestSupport.drain();
        assertEquals("[refused failed]", events.toString());
        assertFalse(ZeusSDK.getInstance().isRealNameCertification());

        // need_package makes the dialog certify locally, so success is recorded synchronously
        // without drain.
        TestSupport.setMeta("need_package", "true");
        RealNameCertificationManager.checkRealNameCertification(new Recorder("local"));
        submit(ShadowDialog.getLatestDialog(), "张三", VALID_ID);
        assertEquals("local success " + yearsSince(2000), events.get(1));
        assertTrue(ZeusSDK.getInstance().isRealNameCertification());
    }
}
