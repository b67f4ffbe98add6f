/*
 * Keeps configuration as string maps: one default map, used by the two-argument getData and by
 * setData, and maps filed under an id, read by the three-argument getData. Maps are stored as
 * given, not copied, so later changes the caller makes to them show up here.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 配置数据的基类：一个默认的键值表，以及按 id 存放的多个键值表。
 */
public class DataTemplate {
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * LinkedHashMap keeps ids in the order they were first added; putting an existing id again
     * replaces its map but keeps its place.
     */
    private Map<String, Map<String, String>> maps = new LinkedHashMap<String, Map<String, String>>();

    public Map<String, String> getMap() {
        return map;
    }

    /** 替换默认表（按引用保存） */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /** 以 id 存放一张表（按引用保存），同 id 的旧表被替换 */
    public void setMap(Map<String, String> map, String id) {
        maps.put(id, map);
    }

    public Map<String, Map<String, String>> getMaps() {
        return maps;
    }

    /** 默认表中 key 的值，没有时返回 defaultValue */
    public String getData(String key, String defaultValue) {
        // setMap(null) is allowed, so reads treat a null default map as empty and setData builds a
        // new one before writing.
        String value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }

    /** id 对应表中 key 的值，没有时返回 defaultValue */
    public String getData(String id, String key, String defaultValue) {
        Map<String, String> one = maps.get(id);
        String value = one == null ? null : one.get(key);
        return value == null ? defaultValue : value;
    }

    public void setData(String key, String value) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put(key, value);
    }
}
