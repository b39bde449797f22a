/*
 * Robolectric tests of LoginActivity start-up. With storage mounted and a saved studentID, one
 * launch must set Global's student ID, fonts and SDCard flag. It must also create the hidden
 * .document and .video folders under EduPadhai and store a non-empty push token that a second
 * launch keeps. With storage unmounted, SDCard must be false.
 */
package sylarix.edupadhai;

import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import sylarix.edupadhai.utils.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startLoadsStudentFontsFoldersAndPushToken() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Seeded under key studentID before launch, because onCreate reads it while assigning
        // Global's values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("studentID", "42").commit();

        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals("42", Global.StudentID);
        assertNotNull(Global.AppsFont);
        assertNotNull(Global.GujFont);
        assertTrue(Global.SDCard);
        assertTrue(Global.SDCARD_DOCUMENT_LOCATION.endsWith("/EduPadhai/.document/"));
        assertTrue(new File(Global.SDCARD_DOCUMENT_LOCATION).isDirectory());
        assertTrue(Global.SDCARD_VIDEO_LOCATION.endsWith("/EduPadhai/.video/"));
        assertTrue(new File(Global.SDCARD_VIDEO_LOCATION).isDirectory());
        // The token is written on a background thread, so it is polled rather than read once.
        String token = awaitToken();
        assertFalse(token.isEmpty());

        // A second launch must reuse the same token rather than store a new one.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(token, awaitToken());
    }

    @Test
    public void startWithoutExternalStorageMarksNoSDCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(Global.SDCard);
    }

    private static String awaitToken() throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 seconds, and stops early once a token is
        // stored. On timeout it returns whatever is stored, possibly "".
        for (int i = 0; i < 100 && Global.myFirebaseInstanceIDService.getRegistrationId().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return Global.myFirebaseInstanceIDService.getRegistrationId();
    }
}
