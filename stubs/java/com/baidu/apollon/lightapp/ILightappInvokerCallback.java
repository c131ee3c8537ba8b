// Stand-in for Baidu wallet light-app (com.baidu.apollon.lightapp.ILightappInvokerCallback): the
// answer to a light-app call.
package com.baidu.apollon.lightapp;

public interface ILightappInvokerCallback {
    void onResult(int statusCode, String params);
}
