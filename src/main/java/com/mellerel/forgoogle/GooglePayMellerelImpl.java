/*
 * Runs Google Play in-app purchases for the MelleRel plugin framework as a lazily created
 * singleton. pay fetches an order id from PluginTools, then launches the billing service's buy
 * intent with request code 1001. The host routes the result to onActivityResult, which parses the
 * purchase JSON, queues a server report in PayHandler keyed by the purchase token, and tells the
 * game the purchase succeeded. Channel id, product name and amount are kept in fields between pay
 * and onActivityResult, so only one purchase is tracked at a time. The billing connection lives in
 * YzGooglePayowned, and several calls bind it again when they find it missing.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.su.platform.utils.BasePlugin;
import com.elvano.su.platform.utils.PluginTools;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GooglePayMellerelImpl extends BasePlugin {

	private CallBackListenerManager callBack = null;

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static GooglePayMellerelImpl Impl = null;

	private Activity mAct;
	/**
	 * These three fields are written during pay, the amount only once the order id arrives, and
	 * are read back in onActivityResult; a second pay before the first result overwrites them.
	 */
	private String mchannelid;// 渠道id
	private String mproductname;// 商品名称
	private String mamount;// 当前价格
	private PlatformConfig platformConfig = null;
	private SdkConfig sdkConfig = null;

	private GooglePayMellerelImpl() {
		callBack = CallBackListenerManager.getInstance();
		platformConfig = PlatformConfig.getInstance();
		sdkConfig = SdkConfig.getInstance();
		// Registers this plugin's pay function list under the sdk id that the config maps to this
		// class name.
		MelleRelPlatformManager.getInstance().setPayFuncList(sdkConfig.getSdkIdByName("com.mellerel.forgoogle.GooglePayMellerelImpl"), PluginBase.getPayFuncList());
	}

	public static GooglePayMellerelImpl getInstance() {
		if (Impl == null) {
			Impl = new GooglePayMellerelImpl();
		}
		return Impl;
	}

	@Override
	public void init(Activity act) {
		this.mAct = act;
		MelleRelLog.d(Constants.TAG, "call loginSdkManager init");
		// The context is set before binding; the binding finishes later, so callers check
		// getService for null.
		YzGooglePayowned.getInstance().setContext(mAct);
		YzGooglePayowned.getInstance().bindService(mAct);
	}

	@Override
	public void checkVersion() {
		// This and the account hooks below answer at once with fixed codes and make no Google
		// call.
		callBack.callCheckVersionResult("", 1, 102);
	}

	@Override
	public void loginMode2(GameData gamaData) {
		callBack.callLoginResult("", 1);
	}

	@Override
	public void logout(GameData gameData) {
		callBack.callLogoutResult("", 1, 109);
	}

	// 支付
	@Override
	public void pay(int amount, String pid, String pName, String pDesc, String pointRate, String pointName, String extra, final String ExtInfo, final int channelId, final GameData gamaData) {
		MelleRelLog.d(Constants.TAG, "pay begin");
		// Refreshed from the platform manager on every pay; the buy flow starts from mAct, and
		// onActivityResult reads its package name.
		mAct = MelleRelPlatformManager.getInstance().getActivity();
		localPay(amount, pid, pName, pDesc, pointRate, pointName, extra, ExtInfo, channelId, gamaData);
	}

	private void localPay(final int amount, final String pid, final String pName, final String pDesc, final String pointRate, final String pointName, final String extra, final String ExtInfo, final int channelId,
			final GameData gamaData) {
		// Kept as text for the server report, e.g. channel 7 becomes "7".
		mchannelid = channelId + "";
		mproductname = pName;
		// Before a new order, owned purchases are queried again, or the service is rebound if it
		// is not connected.
		gotoPayowned(gamaData);

		PluginTools.getOrderId("com.mellerel.forgoogle.GooglePayMellerelImpl", amount, channelId, pid, pName, ExtInfo, gamaData, new PluginTools.IOrderIdSuccessCallBack() {
			@Override
			public void onSuccess(String relpid, String orderId) {
				MelleRelLog.d(Constants.TAG, "pay orderid = = " + orderId);
				// Set only once an order id exists, e.g. amount 600 is stored as "600".
				mamount = (String.valueOf(amount));
				try {
					MelleRelLog.d(Constants.TAG, "relpid = " + relpid);
					// Arguments are API version 3, this package, relpid as returned with the
					// order, type inapp, and the order id as developer payload.
					Bundle buyIntentBundle = YzGooglePayowned.getInstance().getService().getBuyIntent(3, mAct.getPackageName(), relpid, "inapp", orderId);
					PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
					// Request code 1001 is what onActivityResult matches; the three zeros are the
					// flags mask, flag values and extra flags. An unbound service or a missing
					// BUY_INTENT throws here and is reported as -10202.
					mAct.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				} catch (Exception e) {
					callBack.callPayResult(StringUtil.getStackMsg(e), -10202);
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gamaData) {
		// Only the case where all three ids are null is rejected; if any one is set, the result
		// goes through.
		if (gamaData.getAccountId() == null && gamaData.getServerId() == null && gamaData.getRoleId() == null) {
			callBack.callPayResult("gameData is null!", -10204);
		} else if (data != null) {
			MelleRelLog.d(Constants.TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + mAct.getPackageName() + ",INAPP_DATA_SIGNATURE = " + data.getStringExtra("INAPP_DATA_SIGNATURE") + " ,INAPP_PURCHASE_DATA =  "
					+ data.getStringExtra("INAPP_PURCHASE_DATA"));

			// Other request codes, and any result code other than RESULT_OK, end with no callback
			// to the game; so does a null intent.
			if (requestCode == 1001) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				if (resultCode == Activity.RESULT_OK) {
					try {
						JSONObject jo = new JSONObject(purchaseData);
						// A missing developerPayload, purchaseToken, purchaseState or productId
						// throws and lands in the -10202 branch below.
						String developerPayload = jo.getString("developerPayload");
						String transaction_id = null;
						try {
							// Purchase data without an orderId falls back to the developer
							// payload, which holds the order id passed to getBuyIntent.
							transaction_id = jo.getString("orderId");
						} catch (Exception e) {
							transaction_id = developerPayload;
							e.printStackTrace();
						}
						String purchaseToken = jo.getString("purchaseToken");
						int purchaseState = jo.getInt("purchaseState");
						String productId = jo.getString("productId");
						if (purchaseState == 0) {// 只有purchaseState == 0 ,
													// 购买成功
							String osdk_conf_id = platformConfig.getData("osdk_conf_id", "");
							// Reads sdk_id from this class's config map; a missing map would throw
							// into the -10202 branch.
							String payment_sdk_id = (String) sdkConfig.getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");
							Map<String, String> paramMap = PluginBase.getInstance().setParam(purchaseData, dataSignature, gamaData.getAccountId(), // uid
									gamaData.getServerId(), // serverId
									mchannelid, // 渠道id
									mamount, // 当前价格
									DeviceUtil.getDeviceID(mAct), // deviceID
									gamaData.getRoleId(), // roleId
									mproductname, // 商品名称
									developerPayload, // 游戏数据
									"0",
									osdk_conf_id,// 平台ID
									payment_sdk_id, // 计费ID
									productId, // productId
									transaction_id // Google google-订单号
							);
							// The report is queued under the purchase token and sent on
							// PayHandler's thread, which consumes the purchase once the server
							// accepts it. The game is told of success below without waiting for
							// that.
							PayHandler.getInstance().save(purchaseToken, paramMap);
							PayHandler.getInstance().send(MelleRelManager.getInstance().getActivity());

							JSONObject msgjson = new JSONObject();
							msgjson.put("productid", productId);
							msgjson.put("receipt", purchaseData);
							// orderid is the developer payload, i.e. the order id given to
							// getBuyIntent; priceunit is always 2.
							msgjson.put("priceunit", 2);
							msgjson.put("orderid", developerPayload);
							msgjson.put("amount", mamount);
							callBack.callPayResult(msgjson.toString(), 1);
						} else {
							// Any other purchase state hands the raw purchase data back with
							// -10204.
							callBack.callPayResult(purchaseData.toString(), -10204);
						}
						MelleRelLog.d(Constants.TAG, "RESULT_OK" + "You have bought the " + "payload = " + developerPayload);

					} catch (Exception e) {
						PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e) + "," + -10202);
						callBack.callPayResult("Exception:" + StringUtil.getStackMsg(e), -10202);
						MelleRelLog.e(Constants.TAG, "Exception" + "Failed to parse purchase data.");
						e.printStackTrace();
					}
				}

			}
		}
	}

	@Override
	public void onEnterGame(GameData gamaData) {
		MelleRelLog.d(Constants.TAG, "onEnterGame");
		gotoPayowned(gamaData);// 查询用户的所有订阅项目

	}

	@Override
	public void onResumeGame(GameData gamaData) {
		MelleRelLog.d(Constants.TAG, "onResumeGame");
		// Unlike onEnterGame, resuming queries owned items only when all three ids are set.
		if (gamaData.getAccountId() != null && gamaData.getServerId() != null && gamaData.getRoleId() != null) {
			gotoPayowned(gamaData);// 查询用户的所有订阅项目
		}

	}

	@Override
	public void onDestroy() {
		MelleRelLog.d(Constants.TAG, "onDestroy");
		// Unbinds only if the connection had come up; mAct must already have been set by init, pay
		// or setActivity.
		if (YzGooglePayowned.getInstance().getService() != null) {
			mAct.unbindService(YzGooglePayowned.getInstance().getServiceConnection());
		}

	}

	private void gotoPayowned(GameData gamaData) {
		YzGooglePayowned.getInstance().setContext(mAct);
		// When bound, owned items are queried for this player with empty channel, product and
		// payload fields. Otherwise only a bind is started, so this call queries nothing.
		if (YzGooglePayowned.getInstance().getService() != null) {
			YzGooglePayowned.getInstance().ownedItems(gamaData.getAccountId(), // userId
					gamaData.getServerId(), // serverId
					"", // Channelid
					"0", // 当前价格
					DeviceUtil.getDeviceID(mAct), // deviceId
					gamaData.getRoleId(), // roleId
					"", // productname
					"", // developPlyload
					"1");
		} else {
			YzGooglePayowned.getInstance().bindService(mAct);
		}
	}

	@Override
	public void callOtherFunction(final String functionName, final String functionParam) {
		MelleRelLog.d(Constants.TAG, "getSkus functionName:" + functionName);
		// Only get_currency_type is handled; other names get no callback.
		if (functionName.equals("get_currency_type")) {
			if (YzGooglePayowned.getInstance().getService() == null) {
				YzGooglePayowned.getInstance().bindService(mAct);
			}
			// The bind wait and the remote query both block, so they run on a new thread and the
			// result callback comes from that thread.
			Thread skuQueryThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						MelleRelLog.d(Constants.TAG, "getSkus functionParam:" + functionParam);
						// step.1 提供消费项查询参数
						ArrayList<String> skuList = new ArrayList<String>();
						// The pipe is escaped because split takes a regex; e.g. "gem_1|gem_2"
						// yields two product ids.
						String gamePids[] = functionParam.split("\\|");
						for (int i = 0; i < gamePids.length; i++) {
							skuList.add(gamePids[i]);
						}
						Bundle querySkus = new Bundle();
						querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
						// A bind started above connects asynchronously; wait up to 5 s for it.
						for (int i = 0; i < 50 && YzGooglePayowned.getInstance().getService() == null; i++) {
							Thread.sleep(100);
						}

						// step.2 调用query接口获取可消费项
						Bundle skuDetails = YzGooglePayowned.getInstance().getService().getSkuDetails(3, mAct.getPackageName(), "inapp", querySkus);
						// step.3 if(queryresult == success)
						int skuresponse = skuDetails.getInt("RESPONSE_CODE");
						if (skuresponse == 0) {
							ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
							// The detail strings are sent as the list's toString, e.g. "[{...},
							// {...}]".
							callBack.callOtherFunctionResult(functionName, responseList.toString(), 1);
						} else {
							callBack.callOtherFunctionResult(functionName, "", -10207);
						}

					} catch (Exception e) {
						// Also reached when the service is still null after the wait, so that case
						// reports -10207 too.
						callBack.callOtherFunctionResult(functionName, "", -10207);
						e.printStackTrace();
					}
				}
			});
			skuQueryThread.start();
		}

	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.d(Constants.TAG, "setActivity");
		mAct = activity;
	}

	@Override
	public void exit(GameData gameData) {
		MelleRelLog.d(Constants.TAG, "exit");
		// Exit is answered at once with code 105; nothing is unbound here.
		callBack.callExitGameResult("", 105);
	}

	@Override
	public int getLogoutType() {
		return 113;
	}
}
