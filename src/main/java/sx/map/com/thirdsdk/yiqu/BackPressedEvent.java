/*
 * Handles an SDK event by finishing the screen when the given context is an Activity; other
 * contexts are ignored.
 */
package sx.map.com.thirdsdk.yiqu;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

class BackPressedEvent implements UnicornEventBase<String> {
    @Override
    public void onEvent(String s, Context context, EventCallback<String> eventCallback) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }


    }
}
