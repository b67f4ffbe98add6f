/*
 * Records the install event once per stored flag: while the flag is unset it initializes the
 * collector (save does nothing before that), queues the event and sets the flag; otherwise it only
 * flushes.
 */
package com.elvano.sdk.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 使用推送服务记录激活时间 */
public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Tools.isInstalled(context)) {// 已经在sdk中记录完
				LogCollector.flush();
			} else {// sdk中尚未记录完
				LogCollector.init(context);
				LogInfo logInfo = LogInfo.externalNormal(Constants.EVENT_INSTALL);
				logInfo.setDescription(Constants.EVENT_INSTALL);
				LogCollector.save(logInfo);
				Tools.setInstalled(context);
			}
		} catch (Exception e) {
		}
	}
}
