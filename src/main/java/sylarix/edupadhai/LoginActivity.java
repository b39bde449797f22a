/*
 * Entry activity whose creation sets up the shared Global state from this activity and then clears
 * any posted app notification.
 */
package sylarix.edupadhai;

import android.app.Activity;
import android.os.Bundle;

import sylarix.edupadhai.utils.Global;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.AssignGlobalVariables(this);
        Global.ClearNotification(this);
    }
}
