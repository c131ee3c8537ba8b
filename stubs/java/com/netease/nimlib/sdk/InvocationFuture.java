// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk;

/** The pending answer of a service call. */
public interface InvocationFuture<T> {

    /** The callback is told the answer once it is there. */
    void setCallback(RequestCallbackWrapper<T> callback);
}
