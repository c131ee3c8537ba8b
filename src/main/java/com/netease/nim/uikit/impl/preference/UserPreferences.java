package com.netease.nim.uikit.impl.preference;

import android.content.Context;
import android.content.SharedPreferences;

import sx.map.com.app.App;

/**
 * Values the chat screens keep for the signed-in user, in the app's "UIKit" preferences.
 */
public class UserPreferences {

    private static final String NAME = "UIKit";

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
