/*
 * Singleton DataTemplate whose nested maps, keyed by SDK id, can be searched by their JAR_NAME
 * value. getSdkIdByName returns the key of the first matching entry, and getMapByName returns that
 * entry's inner map. Both return null when no entry matches, and both follow getMaps' key-set
 * iteration order.
 */
package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**数据模块*/
public class SdkConfig extends DataTemplate {
    private static SdkConfig _instance = null;

    public static SdkConfig getInstance() {
        if (_instance == null) {
            _instance = new SdkConfig();
        }
        return _instance;
    }

    /**
     * Returns the key of the first entry whose JAR_NAME equals jarName, in the iteration order of
     * getMaps, or null if none matches.
     */
    public String getSdkIdByName(String jarName){
        Map<String, Map<String, String>> maps = getMaps();
        Iterator<String> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Map<String, String> sdkMap = maps.get(key);
            // If an entry has no JAR_NAME value, this comparison throws and ends the search
            // instead of skipping that entry.
            if(sdkMap.get(MelleRelPublicVariables.JAR_NAME).equals(jarName)){
                return key;
            }
        }

        return null;
    }
    /**
     * Runs the same scan as getSdkIdByName but returns the inner map itself; when several entries
     * share a jar name, the first one in key-set order is returned.
     */
    public Map<String,String > getMapByName(String jarName){
        Map<String, Map<String, String>> maps = getMaps();
        Set<String> sdkIds = maps.keySet();
        for (String key:sdkIds
        ) {
            Map<String, String> sdkMap = maps.get(key);
            if(sdkMap.get(MelleRelPublicVariables.JAR_NAME).equals(jarName)){
                return sdkMap;
            }
        }
        return null;
    }
}
