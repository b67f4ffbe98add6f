/*
 * Loads the SDK's platform configuration and the version strings of bundled components at startup.
 * init has readPlatformConfig read the platform config file through FileUtil.readXML into the
 * PlatformConfig singleton, adds the channel id from MelleRelManager when the file yields entries,
 * and reports whether the stored map has content. initSPVersion separately parses the sp_version
 * file as JSON and stores flattened name(version) strings for three sections in the SdkVersion
 * singleton. initSPVersion catches its own read and parse errors and only logs them, so callers
 * continue whether or not version data was found.
 */
package com.mellerel.framework;

import android.content.Context;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MelleRelInitModule
 * 初始化各模块，各模块间相应方法的调用
 */
public class MelleRelInitModule {

    private static String sLogTag = MelleRelInitModule.class.getSimpleName();

    /**
     * 初始化sdk，读取平台配置
     *
     * @param context
     *            activity context
     * @return isHadInit 平台配置读取到内容返回true，否则返回false
     */
    public static boolean init(Context context) {
        // Starts false so that a config that is absent or empty is reported to the caller as not
        // initialised.
        boolean isHadInit = false;
        MelleRelLog.d(sLogTag, "init:readPlatformConfig spsdk_config ");
        // Fills PlatformConfig as a side effect; success is judged only by reading the singleton's
        // map afterwards.
        readPlatformConfig(context,MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG);

        // Both a null map and an empty map count as not initialised, the two cases that
        // readPlatformConfig stores without adding the channel id.
        if (PlatformConfig.getInstance().getMap() != null && !PlatformConfig.getInstance().getMap().isEmpty()) {
            MelleRelLog.d(sLogTag, "init:readPlatformConfig: spsdk_config failed");
            isHadInit = true;
        }else {
            MelleRelLog.d(sLogTag, "init:readPlatformConfig: spsdk_config success ");
        }

        return isHadInit;
    }


    /**
     * 读取平台配置文件，存入PlatformConfig
     *
     * @param context
     * @param fileName
     *            配置文件名称
     */
    private static void readPlatformConfig(Context context, String fileName) {
        MelleRelLog.d(sLogTag, "readPlatformConfig: readXML,get map");
        // May yield null or an empty map; both cases are handled below.
        Map<String, String> map = FileUtil.readXML(context,fileName);
        // A null or empty result is still handed to setMap, but without the channel id being
        // added.
        if (map == null || map.isEmpty()) {
            MelleRelLog.d(sLogTag, "readPlatformConfig: map is empty");
            MelleRelLog.d(sLogTag, "readPlatformConfig: setMap");
            PlatformConfig.getInstance().setMap(map);
        } else {

            MelleRelLog.d(sLogTag, "readPlatformConfig: setMap");
            PlatformConfig.getInstance().setMap(map);
            // Only after a non-empty read is the channel id from MelleRelManager stored under
            // spsdk_channelid, after setMap has installed the file's entries.
            PlatformConfig.getInstance().setData(
                    "spsdk_channelid",
                    MelleRelManager.getInstance().getChannelId()
            );
        }
    }


    /**
     * Records one SdkVersion entry per key found in the third_version, plugin_version and
     * frame_version sections. Each section has its own try block, so a missing or malformed
     * section is logged and skipped while the others are still processed. An error part-way
     * through a section keeps the entries already stored and drops the rest of that section.
     */
    public static void initSPVersion(Context context){
        MelleRelLog.d(sLogTag, "initSPVersion" );
        JSONObject jsonVersion = null;
        try {
            MelleRelLog.d(sLogTag, "initSPVersion:readFileToString" );
                // Any read or parse failure is caught below and leaves jsonVersion null, which
                // ends the method at the check that follows.
                jsonVersion = new JSONObject(FileUtil.readFileToString(context, "sp_version"));
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "spversion 解析失败，原因在下面，不影响程序继续执行");
        }

        try {
            if( jsonVersion == null){
                MelleRelLog.d(sLogTag, "initSPVersion:jsonVersion==null" );
                return;
            }

            {
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化第三方sdk的版本 开始" );
                    // getJSONObject throws if third_version is absent or not an object; that jumps
                    // to this block's catch and skips only this section.
                    JSONObject thirdVersion  = jsonVersion.getJSONObject("third_version");
                    Iterator<String> keys = thirdVersion.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        Object obj = thirdVersion.get(key);
                        // The section name becomes a prefix, so key x in third_version is stored
                        // as third_version_x.
                        String finalVersionKey = "third_version_"+key ;
                        String finalVersionValue = "";
                        // Only object and array values are recorded; a string, number or other
                        // value is skipped and nothing is stored for its key.
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj  = (JSONObject) obj ;
                            // channel_name a with channel_version 1 gives a(1); a missing field
                            // throws and ends this section.
                            finalVersionValue = jsonObj.getString("channel_name")+"("+jsonObj.getString("channel_version")+")" ;
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                        else if (obj instanceof JSONArray) {
                            // Array elements are joined with |, so elements a/1 and b/2 give
                            // a(1)|b(2); an empty array stores an empty string.
                            JSONArray jsonArrayObj  = (JSONArray) obj ;
                            for (int i = 0; i < jsonArrayObj.length(); i++) {
                                // Each formatted element contains at least the parentheses, so the
                                // value is empty only before the first element; this check
                                // therefore decides whether a separator is needed.
                                if(finalVersionValue.equals("")){
                                    finalVersionValue =  jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }
                            }
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化第三方sdk的版本成功 结束" );
                }catch(Exception e){
                    MelleRelLog.e(sLogTag, "spversion 解析json失败，初始化第三方sdk的版本 结束" );
                    e.printStackTrace();
                }
            }


            {
                // Same parsing as the third_version block, applied to plugin_version with the
                // prefix plugin_version_; as a separate try, it runs even when the previous block
                // failed.
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化plugin的版本 开始" );
                    JSONObject pluginVersion  = jsonVersion.getJSONObject("plugin_version");
                    Iterator<String> keys = pluginVersion.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        Object obj = pluginVersion.get(key);
                        String finalVersionKey = "plugin_version_"+key ;
                        String finalVersionValue = "";
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj  = (JSONObject) obj ;
                            finalVersionValue = jsonObj.getString("channel_name")+"("+jsonObj.getString("channel_version")+")" ;
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                        else if (obj instanceof JSONArray) {
                            JSONArray jsonArrayObj  = (JSONArray) obj ;
                            for (int i = 0; i < jsonArrayObj.length(); i++) {
                                if(finalVersionValue.equals("")){
                                    finalVersionValue =  jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }
                            }
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化plugin的版本成功 结束" );
                }catch(Exception e){
                    MelleRelLog.e(sLogTag, "spversion 解析json失败 结束" );
                    e.printStackTrace();
                }
            }


            {//初始化framework的版本
                // Same again for frame_version, stored under the prefix frame_version_.
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化framework的版本 开始" );
                    JSONObject frameVersion  = jsonVersion.getJSONObject("frame_version");
                    Iterator<String> keys = frameVersion.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        Object obj = frameVersion.get(key);
                        String finalVersionKey = "frame_version_"+key ;
                        String finalVersionValue = "";
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj  = (JSONObject) obj ;
                            finalVersionValue = jsonObj.getString("channel_name")+"("+jsonObj.getString("channel_version")+")" ;
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                        else if (obj instanceof JSONArray) {
                            JSONArray jsonArrayObj  = (JSONArray) obj ;
                            for (int i = 0; i < jsonArrayObj.length(); i++) {
                                if(finalVersionValue.equals("")){
                                    finalVersionValue =  jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+jsonArrayObj.getJSONObject(i).getString("channel_name")+"("+jsonArrayObj.getJSONObject(i).getString("channel_version")+")"  ;
                                }
                            }
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化framework的版本成功 结束" );
                }catch(Exception e){
                    MelleRelLog.e(sLogTag, "spversion 解析json失败 结束" );
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached only by exceptions thrown outside the three inner blocks, since each of
            // those catches its own.
            MelleRelLog.e(sLogTag, "spversion 解析失败，原因在下面，不影响程序继续执行");
            e.printStackTrace();
        }
    }


}
