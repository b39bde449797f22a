/*
 * Wraps a private preferences file and stores one login string in it, creating a fresh editor on
 * each write.
 */
package sylarix.edupadhai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
    SharedPreferences myPrefs;
    SharedPreferences.Editor prefEditor;
    Context context;

    public MyPreference(Context context) {
        this.context = context;
        myPrefs = context.getSharedPreferences("chanakyaacademy", Context.MODE_PRIVATE);
    }

    /**
     * Stored under key login and committed synchronously, so the write is finished when the call
     * returns.
     */
    public void setEmail(String login){
        prefEditor=myPrefs.edit();
        prefEditor.putString("login",login);
        prefEditor.commit();
    }

    /**
     * Empty string if setEmail was never called.
     */
    public String getEmail(){
        return myPrefs.getString("login","");
    }
}
