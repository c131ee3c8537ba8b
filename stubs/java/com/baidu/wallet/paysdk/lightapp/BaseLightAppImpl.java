// Stand-in for Baidu wallet light-app (com.baidu.wallet.paysdk.lightapp.BaseLightAppImpl): what the
// app supplies to wallet web pages (its methods, share, location). Payment stays with the wallet,
// which is not here.
package com.baidu.wallet.paysdk.lightapp;

import android.app.Activity;
import android.content.Context;

import com.baidu.apollon.lightapp.ILightappInvokerCallback;
import com.baidu.apollon.lightapp.LightAppWrapper;

import java.util.Map;
import java.util.Set;

public abstract class BaseLightAppImpl {

    public abstract Set<String> getMethodList();

    public abstract void lightappInvoke(Context context, String options, ILightappInvokerCallback callback);

    public abstract boolean callShare(Activity activity, Map<String, String> params, ILightappInvokerCallback callback);

    public abstract boolean getCurrentLocation(LightAppWrapper.ILocationCallback callback);
}
