/*
 * Hands the base context and then the application context to the MelleRelManager singleton during
 * start-up, with logging on for the attach step and turned off once applicationOnCreate has run.
 */
package com.mellerel.openapi;

import android.app.Application;
import android.content.Context;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.util.MelleRelLog;

public class MelleRelApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        MelleRelManager.getInstance().isOpenLog(true);
        MelleRelLog.d("MainApplication", "onCreate");
        MelleRelManager.getInstance().attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        MelleRelLog.e("MainApplication", "onCreate");
        MelleRelManager.getInstance().applicationOnCreate(this.getApplicationContext());
        // Overrides any earlier log switch, so a game wanting logs must call isOpenLog(true) after
        // this point.
        MelleRelManager.getInstance().isOpenLog(false);
        super.onCreate();
    }

}
