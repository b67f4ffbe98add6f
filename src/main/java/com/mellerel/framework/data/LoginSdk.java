/*
 * Lazily created DataTemplate singleton into which PlatformInitModule stores the converted login
 * SDK map.
 */
package com.mellerel.framework.data;

/**读取配置文件中loginSdk*/
public class LoginSdk extends DataTemplate{

    private static LoginSdk _instance = null;
    public static LoginSdk getInstance() {
        if (_instance == null) {
            _instance = new LoginSdk();
        }
        return _instance;
    }
}
