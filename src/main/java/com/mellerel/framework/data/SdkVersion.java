/*
 * Lazily created DataTemplate singleton; getInstance builds it on the first call and returns that
 * same object afterwards.
 */
package com.mellerel.framework.data;

public class SdkVersion extends DataTemplate {

        private static SdkVersion _instance = null;

        public static SdkVersion getInstance() {
            if (_instance == null) {
                _instance = new SdkVersion();
            }
            return _instance;
        }
}
