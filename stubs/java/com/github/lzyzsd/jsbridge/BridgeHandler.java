// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeHandler): a named native handler the page
// can call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
