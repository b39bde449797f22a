/*
 * WebView that, on every touch, asks its parent chain not to intercept the gesture. The touch then
 * goes to normal WebView handling, so scrolling and zooming stay with the web content inside
 * scrolling containers.
 */
package sylarix.edupadhai.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
