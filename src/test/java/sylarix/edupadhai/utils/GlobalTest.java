/*
 * Robolectric tests of Global's notification and web helpers and of TouchyWebView; each starts
 * from a launched LoginActivity so Global is initialised. Notifications are read from the shadowed
 * NotificationManager. Successive messages must merge into one inbox-style notification with a
 * running count, newest line first and HTML tags stripped. Tapping it must open LoginActivity at
 * the last message's fragment number. Clearing must cancel it and reset the count. The web checks
 * cover JavaScript and zoom settings, the white background and the black-text HTML wrapper around
 * the body.
 */
package sylarix.edupadhai.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

import sylarix.edupadhai.LoginActivity;
import sylarix.edupadhai.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    private Activity activity;
    private ShadowNotificationManager notifications;

    @Before
    public void startApp() {
        // setup() runs onCreate, so Global is assigned and any earlier notification cleared before
        // each test.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messagesStackIntoOneNotificationThatOpensLogin() {
        // Two messages give count 2, summary "2 new messages" and the lines newest first; the
        // "<b>" tags are stripped, and the last call's 5 becomes the fragmentnumber extra.
        Global.sendNotification("Test", "Maths at 10", 2);
        Global.sendNotification("News", "<b>Results</b> out", 5);

        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(Global.NOTIFICATION_ID);
        assertEquals(2, notification.number);
        assertEquals("2 new messages", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertArrayEquals(new String[]{"News : Results out", "Test : Maths at 10"},
                toStrings(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals("EduPadhai", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertEquals(activity.getResources().getColor(R.color.PackageBg), notification.color);

        // Only the last saved intent is checked for the LoginActivity target and the fragment
        // number.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = opened[opened.length - 1];
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("fragmentnumber", 0));
    }

    @Test
    public void clearingCancelsAndStartsTheCountAgain() {
        Global.sendNotification("Test", "first", 1);
        // Clearing must reset the stored count and lines as well as cancel the notification, so
        // the next message starts again at 1 with a single line.
        Global.ClearNotification(activity);
        assertEquals(0, notifications.size());

        Global.sendNotification("Test", "second", 1);
        Notification notification = notifications.getNotification(Global.NOTIFICATION_ID);
        assertEquals(1, notification.number);
        assertArrayEquals(new String[]{"Test : second"},
                toStrings(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
    }

    @Test
    public void htmlIsShownInTouchyWebViewWithBlackTextOnWhite() {
        TouchyWebView content = new TouchyWebView(activity);
        TouchyWebView solution = new TouchyWebView(activity);
        // Both loaders must give the same settings and HTML wrapper, differing only in the body
        // content checked below.
        new Global().loadWebData(content, "<p>Question</p>");
        new Global().loadSolutionWebData(solution, "<p>Answer</p>");

        for (TouchyWebView view : new TouchyWebView[]{content, solution}) {
            assertTrue(view.getSettings().getJavaScriptEnabled());
            assertTrue(view.getSettings().getBuiltInZoomControls());
            assertFalse(view.getSettings().getDisplayZoomControls());
            assertEquals(Color.WHITE, shadowOf(view).getBackgroundColor());
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
            assertEquals("text/html", loaded.mimeType);
            assertTrue(loaded.data.contains("body{color: #000}"));
        }
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<body><p>Question</p></body>"));
        assertTrue(shadowOf(solution).getLastLoadDataWithBaseURL().data.contains("<body><p>Answer</p></body>"));
    }

    @Test
    public void touchKeepsTheParentFromInterceptingIt() {
        FrameLayout parent = new FrameLayout(activity);
        TouchyWebView view = new TouchyWebView(activity);
        parent.addView(view);
        // A move event at (1,1) is delivered straight to the view; the parent's flag shows the
        // disallow request reached it.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertTrue(shadowOf(parent).getDisallowInterceptTouchEvent());
    }

    /**
     * Converts the lines to Strings so assertArrayEquals compares text, since CharSequence
     * implementations need not define equals by content.
     */
    private static String[] toStrings(CharSequence[] lines) {
        String[] strings = new String[lines.length];
        for (int i = 0; i < lines.length; i++) strings[i] = lines[i].toString();
        return strings;
    }
}
