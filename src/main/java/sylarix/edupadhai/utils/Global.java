/*
 * Keeps app-wide state in static fields and offers helpers that depend on it.
 * AssignGlobalVariables must run first: it stores the context, loads fonts and preferences, reads
 * the saved student id, asks myFirebaseInstanceIDService to register when it holds no registration
 * id, and picks storage folders. sendNotification builds one stacked notification whose history
 * lives in numMessages and messagedata, and ClearNotification resets that history and cancels what
 * is shown. The two web loaders are instance methods that wrap an HTML fragment in a page with
 * black body text.
 */
package sylarix.edupadhai.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;

import sylarix.edupadhai.LoginActivity;
import sylarix.edupadhai.MyFirebaseInstanceIDService;
import sylarix.edupadhai.R;
import sylarix.edupadhai.json.ExamTestDetail;
import sylarix.edupadhai.json.ProfileDetail;

import java.io.File;

public class Global {
    /**
     * Every notification is posted under this one id, so each new post replaces the previous one
     * instead of adding a separate entry.
     */
    public static final int NOTIFICATION_ID = 1;
    public static boolean ISPAY = false;
    /**
     * Set only by AssignGlobalVariables; sendNotification and both web loaders dereference it, so
     * calling them before it throws a NullPointerException.
     */
    public static Context mcontext;
    public static ConnectionDetector ConnectionDetector;
    public static Typeface AppsFont;
    public static Typeface GujFont;
    /**
     * Count of messages since the last ClearNotification; sendNotification keeps
     * messagedata.length equal to it.
     */
    private static int numMessages = 0;
    static NotificationCompat.Builder mBuilder;
    /**
     * Starts as 0, but AssignGlobalVariables overwrites it with the stored id, or an empty string
     * when none is stored.
     */
    public static String StudentID = "0";
    private static NotificationManager mNotificationManager;
    private static NotificationCompat.InboxStyle inboxStyle;
    /**
     * Computed once when the class loads, before AssignGlobalVariables runs.
     */
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();

    public static boolean SDCard = true;
    /**
     * Default folders directly under the storage root; when storage is mounted
     * AssignGlobalVariables moves the document and video ones inside an app-named directory, while
     * the student-profile folder keeps this form.
     */
    public static String SDCARD_DOCUMENT_LOCATION = SDCARD_PATH + "/.document/";
    public static String SDCARD_VIDEO_LOCATION = SDCARD_PATH + "/.video/";
    public static String SDCARD_STUDENT_LOCATION = SDCARD_PATH + "/studenprofile/";
    public static boolean isAllowUpdateGCM = false;

    public static ProfileDetail profileDetail;
    public static ExamTestDetail currenttest;
    public static MyPreference mPrefs;
    /**
     * Text of every message in the current stack, oldest first; grown by one slot per notification
     * and dropped by ClearNotification.
     */
    public static String[] messagedata;
    public static SharedPreferences sharedPreferences;
    public static MyFirebaseInstanceIDService myFirebaseInstanceIDService;
    public static String viewAnalytics;

    /**
     * Payment values start null; nothing in this class assigns or reads them.
     */
    public static String KEY;
    public static String SALT;
    public static String PACKAGE_ID;
    public static String AMOUNT;
    public static String PACKAGE_NAME;
    public static String ONLINE_PAYMENT_CODE;
    public static String WEBSITE;
    public static String CHANNEL_ID;
    public static String INDUSTRY_TYPE_ID;
    public static String CURRENCY;
    public static String TXID;
    public static String PAYMENT_STATUS;
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String STRPE_SKEY;
    public static String STRIPE_PKEY;
    /**
     * AssignGlobalVariables resets onlinetest to false and currenttest to null, while testlang,
     * testid and testname keep whatever was last set.
     */
    public static boolean onlinetest;
    public static String testlang;
    public static String testid;
    public static String testname;

    public static String rsaUrl = "http://academy.testmaker.example/paymentgateway/ccAvenueAndroid/GetRSA.php";

    public static String redirectUrl = "http://academy.testmaker.example/paymentgateway/ccAvenueAndroid/ccavResponseHandler.php";
    public static String ACCESS_CODE;

    public static void AssignGlobalVariables(Context context) {
        mcontext = context;
        // On API levels above 9 this permits every operation on the calling thread, so network and
        // disk work on the main thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mPrefs = new MyPreference(context);
        viewAnalytics = "-1";
        // Read before any folder work because the app name becomes the storage directory name
        // below.
        String appName = mcontext.getResources().getString(R.string.app_name);
        AppsFont = Typeface.createFromAsset(mcontext.getAssets(), Constant.AppFont);
        GujFont = Typeface.createFromAsset(mcontext.getAssets(), Constant.GujFont);
        boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Global.onlinetest = false;
        currenttest = null;
        Log.e("init ", " sharedPreferences");
        // Built from the application context, so it is not tied to the caller's own context
        // object.
        ConnectionDetector = new ConnectionDetector(context.getApplicationContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Empty string when no id was saved, so after this call StudentID is never the initial 0.
        StudentID = sharedPreferences.getString(Constant.StudentID, "");
        myFirebaseInstanceIDService=new MyFirebaseInstanceIDService();

        // Registration is requested only when no registration id is held yet; an existing id is
        // left as it is.
        if( myFirebaseInstanceIDService.getRegistrationId().isEmpty()){
            myFirebaseInstanceIDService.registerInBackground();
        }
        // With storage mounted and an app name of, say, MyApp, documents go to
        // root/MyApp/.document/ and videos to root/MyApp/.video/, and both folders are created if
        // absent; the stored locations end with a slash, the File paths do not.
        if (isSDPresent) {
            SDCard = true;
            SDCARD_DOCUMENT_LOCATION = SDCARD_PATH + "/" + appName + "/.document/";
            File documentFolder = new File(SDCARD_PATH + "/" + appName + "/.document");
            if (!documentFolder.exists()) documentFolder.mkdirs();
            SDCARD_VIDEO_LOCATION = SDCARD_PATH + "/" + appName + "/.video/";
            File videoFolder = new File(SDCARD_PATH + "/" + appName + "/.video");
            if (!videoFolder.exists()) videoFolder.mkdirs();
        } else {
            // Without mounted storage the location strings keep their defaults and only the flag
            // changes.
            SDCard = false;
        }
    }


    /**
     * Resets the builder, line style, message history and counter so the next sendNotification
     * starts again from one message, then cancels every notification this app currently shows.
     */
    public static void ClearNotification(Context context) {
        mBuilder = null;
        inboxStyle = null;
        messagedata = null;
        numMessages = 0;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    /**
     * Posts or updates the single stacked notification: title and text show only the newest
     * message, inbox lines show all messages since the last clear, newest first, and tapping opens
     * LoginActivity with fragmentnumber as an extra.
     */
    public static void sendNotification(String title, String msg, int fragmentnumber) {
        Log.e("Global", "Inside send notification");
        Bitmap largeIcon = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.action_bar);
        mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder is dropped on every call, so the block below always runs and no setting from
        // an earlier message carries over.
        mBuilder = null;
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mcontext);
            mBuilder.setContentTitle(mcontext.getResources().getString(R.string.app_name));
            // Html.fromHtml parses msg, but concatenation turns the result back into plain text,
            // so tags vanish and styling is lost here; the inbox lines below keep styling because
            // each passes through fromHtml whole.
            mBuilder.setContentText(title + " : " + Html.fromHtml(msg));
            mBuilder.setTicker("New Notification Alert!");
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            mBuilder.setLargeIcon(largeIcon);
            mBuilder.setColor(mcontext.getResources().getColor(R.color.PackageBg));
            mBuilder.setAutoCancel(true);
        }
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(mcontext, LoginActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
        resultIntent.putExtra("fragmentnumber", fragmentnumber);
        // Adds the Intent that starts the Activity to the top of the stack
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens the fragmentnumber of the latest message, not of older ones.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // The counter goes up before it serves as the array index below.
        mBuilder.setNumber(++numMessages);
        // Grows the history by one slot: with two earlier messages the array is copied from length
        // 2 into length 3, and numMessages, now 3, puts the new text at index 2.
        if (messagedata == null) {
            messagedata = new String[1];
        } else {
            String data[] = new String[messagedata.length + 1];
            System.arraycopy(messagedata, 0, data, 0, messagedata.length);
            messagedata = data;
        }
        messagedata[numMessages - 1] = title + " : " + msg;
        inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setSummaryText(numMessages + " new messages");
        // Lines are added from the last index down, so the newest message appears first.
        for (int i = messagedata.length - 1; i > -1; i--) {
            inboxStyle.addLine(Html.fromHtml(messagedata[i]));
        }
        mBuilder.setStyle(inboxStyle);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


    /**
     * An instance method, so a Global object is needed to call it; it enables JavaScript, pinch
     * zoom without on-screen buttons and a white background, and wraps data in a page whose body
     * text is black. The null base URL leaves relative references in data with no base to resolve
     * against.
     */
    public void loadWebData(TouchyWebView webView, String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">" +
                "body{color: #000" +
                "}" +
                "</style></head>"
                + "<body>" + data + "</body></html>", "text/html", "UTF-8", null);
    }

    /**
     * Currently identical to loadWebData, so solution pages render like other content; a change
     * meant for both must be made twice.
     */
    public void loadSolutionWebData(TouchyWebView webView, String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">" +
                "body{color: #000" +
                "}" +
                "</style></head>"
                + "<body>" + data + "</body></html>", "text/html", "UTF-8", null);
    }
}
