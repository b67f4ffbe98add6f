package com.mellerel.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.ad.MelleRelAdReceiver;
import com.mellerel.framework.util.MelleRelLog;

public class MelleRelReceiver extends BroadcastReceiver {
    
    private static String sLogTag = MelleRelReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        MelleRelLog.d(sLogTag, "onReceive");
        // Every broadcast goes to a new MelleRelAdReceiver, so nothing is kept between broadcasts.
        new MelleRelAdReceiver().onReceive(context, intent);
    }

}
