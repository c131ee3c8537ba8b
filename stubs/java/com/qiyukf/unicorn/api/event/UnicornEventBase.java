// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). An app handler for one kind of SDK event.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T data, Context context, EventCallback<T> callback);
}
