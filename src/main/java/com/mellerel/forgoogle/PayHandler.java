/*
 * Queues purchase reports and posts them to the order server on a background thread, consuming
 * each purchase once the server accepts it. Callers save a parameter map under a purchase token
 * and then call send, which wakes the thread. The thread keeps posting the first queued entry
 * until the queue is empty or the network is down. Failed entries are retried with a counter kept
 * inside their map and are dropped after repeated failures.
 */
package com.mellerel.forgoogle;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.sdk.log.Tools;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandler {

	public static PayHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * Holder class: the single instance and its thread are created on the first getInstance call,
	 * and class initialisation makes that thread-safe.
	 */
	public static class InstanceImpl {
		private final static PayHandler mInstance = new PayHandler();
	}

	private Handler mHandler;
	private MelleRelHttpApi mHttpApi;
	private Context mContext;

	private final int MESSAGE_SEND = 1;

	/**
	 * Maps purchase token to report parameters. It is concurrent because save runs on the caller's
	 * thread while the handler thread reads and removes entries.
	 */
	private Map<String, Map<String, String>> maps = new ConcurrentHashMap<String, Map<String, String>>();

	private PayHandler() {
		init();
	}

	private void init() {
		mHttpApi = new MelleRelHttpApi();
		HandlerThread thread = new HandlerThread("payHandler");
		thread.start();
		mHandler = new Handler(thread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (MESSAGE_SEND == msg.what) {
					sendOrder();
				}
			}

		};
	}

	/**
	 * Saving the same token again replaces the earlier parameters.
	 */
	public void save(String receipt, Map<String, String> map) {
		maps.put(receipt, map);
	}

	public void send(Context ctx) {
		// The application context is kept for the network check and the package name used on the
		// handler thread.
		mContext = ctx.getApplicationContext();
		Message.obtain(mHandler, MESSAGE_SEND).sendToTarget();
	}

	private void sendOrder() {
		if (allowSend()) {
			sendData();
			// Recurses until allowSend fails. Each pass removes or re-counts one entry, so the
			// queue drains while the network stays up.
			sendOrder();
		}
	}

	private void sendData() {
		Set<Entry<String, Map<String, String>>> set = maps.entrySet();
		Iterator<Entry<String, Map<String, String>>> iter = set.iterator();
		if (iter.hasNext()) {
			Entry<String, Map<String, String>> entry = iter.next();
			String key = entry.getKey();
			Map<String, String> value = entry.getValue();

			JSONObject json = null;
			String url = MelleRelUrlManager.getInstance().getOrderUrl();
			int number = 0;
			String numberText = value.get("number");
			if (!TextUtils.isEmpty(numberText)) {
				number = Integer.parseInt(numberText);
			}
			// The retry counter is stripped before posting, so the server never receives it.
			value.remove("number");
			if (!TextUtils.isEmpty(url)) {
				json = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, url, value);
			} else {
				String[] urls = MelleRelUrlManager.getInstance().getOrderUrls();
				json = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, value);
			}
			String msg = null;
			int status = -1;
			// A null reply, or a reply missing msg or status, leaves status at -1 and takes the
			// retry path.
			if (json == null) {
				PluginBase.getInstance().setlog("error", "json result == null" + "," + -10205);
			} else {
				try {
					msg = json.getString("msg");
					status = json.getInt("status");
				} catch (JSONException e) {
					PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e) + "," + -10205);
					e.printStackTrace();
					msg = e.getClass() + e.getMessage();
				}
			}
				if (1 == status) {
					try {
						// The server has the order, so it leaves the queue even if consuming fails; the
						// unconsumed purchase comes back through ownedItems.
						maps.remove(key);
						// 消费item
						YzGooglePayowned.getInstance().getService().consumePurchase(3, mContext.getPackageName(), key);
					} catch (RemoteException | NullPointerException e) {
						PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e) + "," + -10202);
						e.printStackTrace();
					}
				} else {
					// Trace: the first send reads 0 and stores 1 on failure; failures at 1 through
					// 5 raise it to 6, and the next failure reads 6 and drops the entry. At most
					// seven posts are made per entry.
					if (number > 5) {
						maps.remove(key);
					} else {
						number++;
						value.put("number", "" + number);
						maps.put(key, value);// 覆盖掉 根据key
						MelleRelLog.e(Constants.TAG, "json result error:" + status + "," + msg);
						PluginBase.getInstance().setlog("error", "json result error:" + status + "," + msg + "," + -10202);
					}
				}
		}
	}

	private boolean allowSend() {
		boolean allow = true;
		if (!Tools.isNetworkConnected(mContext)) {
			// 没网
			MelleRelLog.d(Constants.TAG, "no network");
			allow = false;
		} else if (maps.isEmpty()) {
			// 单子为空
			MelleRelLog.d(Constants.TAG, "maps is empty");
			allow = false;
		}
		return allow;
	}

}
