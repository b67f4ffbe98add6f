/*
 * Lazily created DataTemplate singleton that getInstance builds on the first call and then reuses.
 */
package com.mellerel.framework.data;

public class AdSdk extends DataTemplate {
    private static AdSdk sAdSdk = null;
    public static AdSdk getInstance() {
        if (sAdSdk == null) {
            sAdSdk = new AdSdk();
        }
        return sAdSdk;
    }
}
