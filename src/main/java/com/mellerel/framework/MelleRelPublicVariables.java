/*
 * Holds SDK-wide constant keys plus three mutable statics: SP_URL_TYPE and IS_FOREIGN, which
 * MelleRelManager.init sets together, and CALLBACK_ENABLE, set by
 * MelleRelManager.setDefaultCallbackEnable. IS_FOREIGN only agrees with SP_URL_TYPE when both are
 * written through init.
 */
package com.mellerel.framework;

/**
 * MelleRelPublicVariables
 * SDK 各模块共用的常量和开关。
 * 代码里经 Base64 解码后使用的常量以编码形式保存（解码几次就编码几次），其余为明文。
 */
public class MelleRelPublicVariables {

    /** 服务端 URL 环境，init 时由游戏传入 */
    public static int SP_URL_TYPE = 0;
    /**
     * Types run from 1 to 5; the default SP_URL_TYPE of 0 matches none of them until init stores
     * the game's value.
     */
    public static final int SP_URL_TYPE_CHINA = 1;
    public static final int SP_URL_TYPE_FOREIGN = 2;
    public static final int SP_URL_TYPE_FOREIGN_TW = 3;
    public static final int SP_URL_TYPE_FOREIGN_UK = 4;
    public static final int SP_URL_TYPE_TEST = 5;

    /** 是否海外版本（SP_URL_TYPE 为三种 FOREIGN 之一） */
    public static boolean IS_FOREIGN = false;

    /** 回调开关，false 时回调等待到重新打开为止 */
    public static boolean CALLBACK_ENABLE = true;

    /** 配置文件名 */
    public static final String ONESDK_PLATFORM_CONFIG = "spsdk_config";
    public static final String OS_CONFIG = "spsdk_os_config";

    /** OS 配置文件 data 中的键 */
    public static final String LOGIN_SDK_NAME = "loginsdk";
    /**
     * MelleRelAdManager reads its array by AD_SDK_NAME and takes each entry's class name from
     * JAR_NAME.
     */
    public static final String PAYMENT_SDK_NAME = "paymentsdk";
    public static final String STATISTICS_SDK_NAME = "statisticssdk";
    public static final String AD_SDK_NAME = "adsdk";
    public static final String SDK_ID = "sdk_id";
    public static final String JAR_NAME = "jar_name";
    public static final String DISPLAY_NAME = "display_name";
    public static final String GAME_ID = "game_id";
    public static final String EXT = "ext";
    public static final String EXT2 = "ext2";
    public static final String EXT3 = "ext3";
    public static final String EXT4 = "ext4";

    /** spsdk_config 中的键 */
    public static final String OSDK_CONFIG_ID = "osdk_conf_id";
    public static final String SERVICE_DEBUG_MODE = "servicedebugmode";

    /** GameData 中的键 */
    public static final String OP_SID = "op_sid";

    /** 统计记录里放描述和详情的键 */
    public static final String STAT_EVENT_DESC = "stat_event_desc";
    public static final String STAT_EVENT_DETAIL = "stat_event_detail";

    /** 统计事件 id */
    public static final String STAT_EVENT_PLATFORM_INIT_END = "platform_init_end";
    public static final String STAT_EVENT_PLATFORM_CHECK_VERSION_END = "platform_check_version_end";
    public static final String STAT_EVENT_LOGIN_END = "login_end";
    public static final String STAT_EVENT_PAY_END = "pay_end";
    public static final String STAT_EVENT_OPEN_PAY = "open_pay";
    // init 中解码两次
    public static final String STAT_EVENT_LOGIN_FAILED = "Ykc5bmFXNWZabUZwYkdWaw==";
    /**
     * Unlike the plain ids above, these ids are kept Base64-encoded and only match after decoding,
     * so a new entry here must be encoded the same number of times as its reader decodes it.
     */
    public static final String STAT_EVENT_LOGIN_MODE2_FAILED = "bG9naW5fbW9kZTJfZmFpbGVk";
    public static final String STAT_EVENT_LOGIN_MODE2_BEGIN = "bG9naW5fbW9kZTJfYmVnaW4=";
}
