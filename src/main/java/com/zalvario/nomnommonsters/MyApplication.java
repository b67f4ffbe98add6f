/*
 * Application that runs the parent framework setup, then initialises the voice SDK login with an
 * app id read from the manifest meta-data.
 */
package com.zalvario.nomnommonsters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mellerel.openapi.MelleRelApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class MyApplication extends MelleRelApplication {

    @Override
    public void onCreate() {
        // The parent MelleRel setup runs before the voice SDK is initialised.
        super.onCreate();
        YvLoginInit.initApplicationOnCreate(this, getYvImSdkAppId(this));
    }

    /**
     * Any failure, such as missing meta-data or a missing YvImSdkAppId entry, is caught and yields
     * null. That null is then passed on to the init call.
     */
    public String getYvImSdkAppId(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.get("YvImSdkAppId").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
