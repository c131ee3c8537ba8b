// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Lets an event handler answer the SDK.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T result);

    void onNotPorcessEvent();

    void onInterceptEvent();
}
