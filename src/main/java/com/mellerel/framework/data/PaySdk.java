/*
 * Lazily created DataTemplate singleton; PlatformInitModule stores each payment entry's map here
 * under that entry's SDK_ID.
 */
package com.mellerel.framework.data;

/**
 * 支付模块
 * */
public class PaySdk extends DataTemplate{

    private static PaySdk _instance = null;
    public static PaySdk getInstance() {
        if (_instance == null) {
            _instance = new PaySdk();
        }
        return _instance;
    }
}
