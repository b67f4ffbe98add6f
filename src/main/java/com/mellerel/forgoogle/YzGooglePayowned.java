/*
 * Binds to the Play Store in-app billing service, keeps the binder it receives, and on request
 * reads the user's owned in-app purchases on a background thread to forward them to the payment
 * server. bindService must run first so that the connection callback can set mService. ownedItems
 * then queries purchases and turns each purchased record into a parameter map via
 * PluginBase.setParam. It queues each map in PayHandler keyed by purchase token, then asks
 * PayHandler to send. Errors at each stage are written as stat logs with negative codes instead of
 * being thrown.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.android.framework.crypt.Md5;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class YzGooglePayowned {
	private static YzGooglePayowned mPayowned = null;
	/**
	 * Static and shared by every caller; setContext or bindService must run before ownedItems,
	 * which reads its package name.
	 */
	private static Activity act;
	
	private YzGooglePayowned(){
		
	}
	
	public static YzGooglePayowned getInstance(){
		if (mPayowned == null)
		{
			mPayowned = new YzGooglePayowned();
		}
		return mPayowned;
	}
	/** ui上下文 ***/
	public void setContext(Activity context){
		
		act = context;
	}

	/**
	 * The binder arrives later through mServiceConn, so mService stays null until the connection
	 * callback runs.
	 */
	public void bindService(Activity context) {
        act =  context ;
		MelleRelLog.d(Constants.TAG, "getbindService ivending");
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the implicit intent to the Play Store package is required, since Android 5.0
		// and later reject implicit service binds.
		serviceIntent.setPackage("com.android.vending");
		act.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		MelleRelLog.d(Constants.TAG,"getbindService getApplicationContext");

	}
	/**
	 * Volatile because the connection callbacks write it on the main thread while ownedItems reads
	 * it on a worker thread; it is null while unbound or disconnected.
	 */
	volatile IInAppBillingService mService;
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override public void onServiceConnected(ComponentName name, 
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	public IInAppBillingService getService() {
		return mService;
	}
	public ServiceConnection getServiceConnection() {
		return mServiceConn;
	}



	public void ownedItems(final String userid,final String server_id,final String channel_id,final String amount,final String device_id,
			final String game_role_id,final String product_name,final String custom_data,final  String islose) {
		MelleRelLog.d(Constants.TAG, "ownedItems");
		// 查询订单,通知服务端
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bundle ownedItems;
				try {
					// Uses billing API version 3 and item type "inapp". If the service has not
					// connected yet, mService is null, and the resulting NullPointerException is
					// caught below and logged with -10202.
					ownedItems = mService.getPurchases(3, act.getPackageName(), "inapp", null);
					int response = ownedItems.getInt("RESPONSE_CODE");
					// A RESPONSE_CODE of 0 means the query succeeded; any other code is only
					// logged.
					if (response == 0) {
						ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						MelleRelLog.d(Constants.TAG, "ownedItems ownedItems = " + ownedItems.toString());
						// The data and signature lists are read pairwise by index; a bad record is
						// logged and skipped without stopping the loop.
						for (int i = 0; i < purchaseDataList.size(); i++) {
							try {
								String purchaseData = purchaseDataList.get(i);
								String dataSignature = signatureList.get(i);
								JSONObject jo = new JSONObject(purchaseData);
								String purchaseToken = jo.getString("purchaseToken");
								int purchaseState = jo.getInt("purchaseState");
								long purchaseTime = jo.getLong("purchaseTime");
								String payload = "";
								String teansactionid="";
								try {
									// A missing developerPayload leaves payload empty; setParam
									// sends it as order_id.
									payload = jo.getString("developerPayload");
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								//支付的唯一标识transaction_id字段
								try {
									teansactionid = jo.getString("orderId");
									
								} catch (Exception e) {
									// The transaction id falls back to the payload. If that is
									// still empty, it becomes the MD5 of userid concatenated with
									// purchaseTime; for example, user "42" and time 1500 hash the
									// string "421500".
									teansactionid = payload;
									e.printStackTrace();
								}
								if(teansactionid.isEmpty()){
									teansactionid = Md5.getMD5(userid+purchaseTime);
								}
								String productId = jo.getString("productId");

							  
								// Only records with purchaseState 0 are forwarded; any other state
								// is logged with -10204.
								if (purchaseState == 0) {
									
									String osdk_conf_id = PlatformConfig.getInstance().getData("osdk_conf_id", "");
									// sdk_id is read from the config map registered under the
									// GooglePayMellerelImpl class name.
									String payment_sdk_id = (String) SdkConfig.getInstance().getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");

									Map<String, String> paramMap = PluginBase.getInstance().setParam(purchaseData, dataSignature, userid, server_id, channel_id, amount, device_id, game_role_id, product_name, payload, islose, osdk_conf_id, payment_sdk_id, productId,teansactionid );
									
									// Each record is queued under its purchase token; nothing is
									// sent until the loop ends.
									PayHandler.getInstance().save(purchaseToken,paramMap);
								} else {
									PluginBase.getInstance().setlog("error",purchaseData.toString() + "," + -10204); 
								}
							} catch (Exception e) {
								PluginBase.getInstance().setlog("error",StringUtil.getStackMsg(e) + ","+ -10202);
								MelleRelLog.e(Constants.TAG, "ownedItems Exception" + e.getLocalizedMessage());
							}
						}
						if (purchaseDataList.size() == 0) {
							PluginBase.getInstance().setlog("payenter",  "purchaseDataList.size() == 0" + -10201); 
						}
						// The send runs once after the loop, even when no records were queued.
						PayHandler.getInstance().send(MelleRelManager.getInstance().getActivity());
					} else {
						PluginBase.getInstance().setlog("error", "response not ok response:" + response + "," + -10202); 
					}

				} catch (RemoteException | NullPointerException e) {
					PluginBase.getInstance().setlog("error",StringUtil.getStackMsg(e) + "," + -10202);
				
					MelleRelLog.e(Constants.TAG, "ownedItems RemoteException "+e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		}).start();
	}

}
