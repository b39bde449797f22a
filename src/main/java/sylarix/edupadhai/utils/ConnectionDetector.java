/*
 * Keeps the Context given at construction in a private field and exposes nothing else.
 */
package sylarix.edupadhai.utils;

import android.content.Context;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }
}
