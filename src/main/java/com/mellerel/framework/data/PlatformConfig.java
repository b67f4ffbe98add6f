/*
 * Lazily created DataTemplate singleton for shared settings that PlatformInitModule writes, such
 * as GAME_ID and EXT through EXT4.
 */
package com.mellerel.framework.data;

/**初始化中获取配置文件中的不包括loginsdk和payment数据的所用数据*/
public class PlatformConfig extends DataTemplate{

    private static PlatformConfig _instance = null;
    public static PlatformConfig getInstance() {
        if (_instance == null) {
            _instance = new PlatformConfig();
        }
        return _instance;
    }
}
