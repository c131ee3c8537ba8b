/* Stand-in for the Baijiayun (百家云) SDK class com.baijiahulian.common.permission.AppPermissions: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiahulian.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;

/** Answers whether the permissions are granted (no system prompt). */
public class AppPermissions {
    private final Activity activity;
    private AppPermissions(Activity activity) { this.activity = activity; }
    public static AppPermissions newPermissions(Activity activity) { return new AppPermissions(activity); }
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        return Observable.just(granted);
    }
}
