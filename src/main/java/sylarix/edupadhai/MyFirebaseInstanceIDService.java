/*
 * Stores the push registration token in Global's shared preferences: registerInBackground fetches
 * the token on a new thread and commits it under Constant.RegisterId. getRegistrationId returns ""
 * until that write lands. Global.sharedPreferences must be assigned before either call.
 */
package sylarix.edupadhai;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import sylarix.edupadhai.utils.Constant;
import sylarix.edupadhai.utils.Global;

public class MyFirebaseInstanceIDService {

    public String getRegistrationId() {
        return Global.sharedPreferences.getString(Constant.RegisterId, "");
    }

    public void registerInBackground() {
        // Read once here on the calling thread, so the background write goes to the preferences
        // set at call time.
        final SharedPreferences prefs = Global.sharedPreferences;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = FirebaseInstanceId.getInstance().getToken();
                prefs.edit().putString(Constant.RegisterId, token).commit();
            }
        }).start();
    }
}
