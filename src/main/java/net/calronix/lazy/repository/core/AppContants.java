/*
 * Holds global string constants: category codes, ad slot ids, and storage keys built by joining a
 * fixed prefix to a category code.
 */
package net.calronix.lazy.repository.core;

/**
 * 名称: 全局常量
 */

public class AppContants {

    //广告分类的两级相关的KEY
    public static String APPCONTANTS_CATEGORY_KEY = "category_key";

    /**
     * Repeat the values in Category; these fields are not final, so any code can reassign them at
     * run time.
     */
    public static String TUIJIAN = "1";
    public static String GAOXIAO = "2";
    public static String YULE = "3";
    public static String QINGGAN = "4";

    public static class Category {
        public static String TUIJIAN = "1";
        public static String GAOXIAO = "2";
        public static String YULE = "3";
        public static String QINGGAN = "4";
    }

    public static class ADID {
        public static final String TUIJIAN_A = "929628805";
        public static final String TUIJIAN_B = "929628118";
        public static final String GAOXIAO = "929628019";
        public static final String YULE = "929628979";
        /**
         * Has the same id as YULE.
         */
        public static final String QINGGAN = "929628979";
        public static final String OPEN_SCREEN = "829628809";
        public static final String LOCK_SCREEN_A = "929628047";
        public static final String LOCK_SCREEN_B = "929628941";
    }

    /**
     * Each key is built once when the class initializes; for example, the prefix plus "1" gives
     * applicaion_ads_key_1, and reassigning TUIJIAN later does not change this key.
     */
    public static String APPCONTANTS_ADS_KEY_TUIJIAN = createKeyPre() + AppContants.TUIJIAN;
    public static String APPCONTANTS_ADS_KEY_QINGGAN = createKeyPre() + AppContants.QINGGAN;
    public static String APPCONTANTS_ADS_KEY_GAOXIAO = createKeyPre() + AppContants.GAOXIAO;
    public static String APPCONTANTS_ADS_KEY_YULE = createKeyPre() + AppContants.YULE;

    public static String APPCONTANTS_ADS_KEY_LOCKSCREEN = "ads_lockscreen_key";

    /**
     * Package-private; supplies the prefix shared by the four ads keys above.
     */
    static String createKeyPre() {
        return "applicaion_ads_key_";
    }

    public static String APPCONTANTS_ACTIVITY_COUNT = "activity_count";
    public static String APPCONTANTS_ACTIVITY_STOP = "activity_stop";






}
