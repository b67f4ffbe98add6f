/*
 * Loads a local JSON configuration once and spreads it across the data singletons. The first time
 * init runs, it calls getOSConfigFromFile, which reads the file through the manager's context and
 * takes the data object. It hands the login SDK object to setLoginSdkData and the payment SDK
 * array to setPaySdkData, then copies the game id into PlatformConfig. Each parse step catches its
 * own failures, so a missing section is logged and skipped while the later steps still run.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取本地配置文件并进行初始化
 * */

public class PlatformInitModule {
    private  static  String sLogTag= PlatformInitModule.class.getSimpleName();
    private static Activity mActivity = null;

    public static void setActivity(Activity activity) {
        MelleRelLog.d(sLogTag, "setActivity");
        mActivity = activity;
    }

    /**
     * Guarded by isInited, so later calls do nothing. isInited is set even when parsing fails, so
     * a failed load is not retried in the same process.
     */
    public static void init(Context context) {
        if(!isInited){
            MelleRelLog.d(sLogTag, "init: 获取servicedebugmode参数");
            // Only the exact string true gives true; any other value, or a missing key through the
            // "false" default, gives false. Here the result is only logged.
            Boolean serviceDebugMode =PlatformConfig.getInstance().getData(MelleRelPublicVariables.SERVICE_DEBUG_MODE, "false").equals("true");
            MelleRelLog.d(sLogTag, "init serviceDebugMode= " + serviceDebugMode);
            MelleRelLog.d(sLogTag, "init: 从本地读取参数,调用getOSConfigFromFile" );
            getOSConfigFromFile(MelleRelPublicVariables.OS_CONFIG);
            isInited=true;
        }
    }

    /**
     * 获取配置文件中的数据
     */
    static private void getOSConfigFromFile(String fileName)  {
        MelleRelLog.d(sLogTag, "getOSConfigFromFile");
        MelleRelLog.d(sLogTag,"getOSConfigFromFile: readFileToString");
        // The file is read with MelleRelManager's context; a null or non-JSON result fails in the
        // parse below, which leaves data null.
        String result= FileUtil.readFileToString(MelleRelManager.getInstance().getContext(),fileName);
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result="+result);
        MelleRelLog.d(sLogTag,"getOSConfigFromFile: readFileToString after decode result="+result);
        JSONObject data = null;
        JSONObject loginSdk = null;
        JSONArray paySdk = null;
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析json数据，获取data");
        try {
            JSONObject jsonObj = new JSONObject(result);
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: json result : jsonObj="+jsonObj.toString());
            data = jsonObj.getJSONObject("data");
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: json result :data="+data.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据成功，获取到data");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据失败");
            e.printStackTrace();
        }

        // If the first parse failed, data is null and this call throws; the exception is caught,
        // so loginSdk stays null.
        try {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取登录数据");
            loginSdk = data.getJSONObject(MelleRelPublicVariables.LOGIN_SDK_NAME);
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: json result :loginSdk="+loginSdk.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data，获取登录数据成功");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :loginSdk=null data里面没有loginSDK参数");
            e.printStackTrace();
        }

        try {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取支付数据");
            // Payment SDKs are read as a JSON array, unlike the login SDK, which is a single
            // object; a null data is handled the same way as above.
            paySdk = data.getJSONArray(MelleRelPublicVariables.PAYMENT_SDK_NAME);
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: json result :paySdk="+paySdk.toString());
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: 解析data，获取支付数据成功");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag,"getOSConfigFromFile: json result :paySdk=null data里面没有paySdk参数");

            e.printStackTrace();
        }
        MelleRelLog.d(sLogTag,"getOSConfigFromFile: 开始设置登录参数");
        // Login data is applied before payment data, so EXT values found in a payment entry
        // overwrite the ones copied from the login SDK.
        setLoginSdkData(loginSdk);
        MelleRelLog.d(sLogTag,"getOSConfigFromFile: 开始设置支付参数");
        setPaySdkData(paySdk);
        try {
            // A null data or a missing GAME_ID throws here and is ignored, so GAME_ID is left
            // unset in PlatformConfig.
            PlatformConfig.getInstance().setData(MelleRelPublicVariables.GAME_ID,data.getString(MelleRelPublicVariables.GAME_ID));
        } catch (Exception e) {
        }
        MelleRelLog.d(sLogTag,"getOSConfigFromFile: 开始初始化platform");
    }

    /**
     * Static flag that only init reads and sets; it limits loading to one run per process.
     */
    private static boolean isInited=false;

    /**
     * 解析登录数据,设置到登录sdk参数
     * */
    static private void setLoginSdkData(JSONObject loginSdk){
        MelleRelLog.d(sLogTag,"setLoginSdkData");
        if (loginSdk==null){
            MelleRelLog.d(sLogTag,"setLoginSdkData: loginSdk == null");
        }else{
            try{
                MelleRelLog.d(sLogTag,"setLoginSdkData: loginSdk,json转换成map");
                Map<String, String> map = StringUtil.jsonToMap(loginSdk);
                LoginSdk.getInstance().setMap(map);
                MelleRelLog.d(sLogTag,"setSdkConfigData : setLoginSdkData="+loginSdk.toString());
                // The SdkConfig key comes from the entry's own SDK_ID field; if that field is
                // missing, null is passed as the key.
                SdkConfig.getInstance().setMap(map,map.get(MelleRelPublicVariables.SDK_ID));
                MelleRelLog.d(sLogTag,"setLoginSdkData: 设置登录参数成功");
                MelleRelLog.d(sLogTag,"setLoginSdkData: platform里面传入自定义参数");
                PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT,LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT,""));
                PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT2,LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT2,""));
                PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT3,LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT3,""));
                PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT4,LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT4,""));
            }catch (Exception e){
                MelleRelLog.d(sLogTag,"setLoginSdkData: 设置登录参数失败");
                e.printStackTrace();
            }

        }

    }

    /**
     * 解析支付数据，设置到支付参数
     * */
    static private void setPaySdkData(JSONArray paySdkArray){
        MelleRelLog.d(sLogTag,"setPaySdkData");
        if(paySdkArray==null){
            MelleRelLog.d(sLogTag,"setPaySdkData: paySdkArray == null");
        }else{
            MelleRelLog.d(sLogTag,"setPaySdkData: 开始循环设置PaySdk");
            int length = paySdkArray.length();
            for(int i=0;i<length;i++){
                JSONObject paySdk = null;
                try {
                    paySdk=paySdkArray.getJSONObject(i);
                    MelleRelLog.d(sLogTag,"setPaySdkData : paySdk="+paySdk.toString());
                    Map<String,String> map = StringUtil.jsonToMap(paySdk);
                    //设置支付参数
                    PaySdk.getInstance().setMap(map,map.get(MelleRelPublicVariables.SDK_ID));

                    MelleRelLog.d(sLogTag,"setPaySdkData : SdkConfigData="+paySdk.toString());

                    //设置到sdk参数
                    SdkConfig.getInstance().setMap(map,map.get(MelleRelPublicVariables.SDK_ID));

                    MelleRelLog.d(sLogTag,"setPaySdkData: 第"+i+"次设置成功");
                    MelleRelLog.d(sLogTag,"setPaySdkData: platform里面传入自定义参数");
                    // Only keys present in the entry overwrite PlatformConfig, so with several
                    // entries the last one that contains a key wins. Example: if entries 0 and 2
                    // both set EXT, entry 2's value remains.
                    if(map.containsKey(MelleRelPublicVariables.EXT)){

                        PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT,map.get(MelleRelPublicVariables.EXT));
                    }
                    if(map.containsKey(MelleRelPublicVariables.EXT2)){

                        PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT2,map.get(MelleRelPublicVariables.EXT2));
                    }
                    if(map.containsKey(MelleRelPublicVariables.EXT3)){

                        PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT3,map.get(MelleRelPublicVariables.EXT3));
                    }
                    if(map.containsKey(MelleRelPublicVariables.EXT4)){

                        PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT4,map.get(MelleRelPublicVariables.EXT4));
                    }
                } catch (JSONException e) {
                    MelleRelLog.d(sLogTag,"setPaySdkData: 第"+i+"次循环设置出JSONException错");
                    e.printStackTrace();
                } catch (Exception e) {
                    MelleRelLog.d(sLogTag,"setPaySdkData: 第"+i+"次循环设置出Exception错");
                    e.printStackTrace();
                }
            }
        }
    }

}
