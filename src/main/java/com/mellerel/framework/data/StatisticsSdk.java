/*
 * Lazily created DataTemplate singleton; getInstance builds it on the first call and returns that
 * same object afterwards.
 */
package com.mellerel.framework.data;

public class StatisticsSdk extends DataTemplate {
    private static StatisticsSdk sStatisticsSdk = null;
    public static StatisticsSdk getInstance() {
        if (sStatisticsSdk == null) {
            sStatisticsSdk = new StatisticsSdk();
        }
        return sStatisticsSdk;
    }
}
