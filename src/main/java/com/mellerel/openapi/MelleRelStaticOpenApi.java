package com.mellerel.openapi;

/**
 * 日志等开关的静态调用入口
 */
public class MelleRelStaticOpenApi {

    /***
     * 控制log日志是否打印..
     * @param isShow 参数为 false 时候不打印,参数为  true 是打印.
     */
    public static void isOpenLog(boolean isShow) {
        // Static entry points for the switches, so no instance reference is needed. The first call
        // creates the shared MelleRelOpenApi.
        MelleRelOpenApi.getInstance().isOpenLog(isShow);
    }



    /***
     * 控制log 统计日志是否打印.
     * @param isShow 参数为 false 时候不打印,参数为  true 是打印.
     */
    public static void isOpenStatLog(boolean isShow) {
        MelleRelOpenApi.getInstance().isOpenStatLog(isShow);
    }




    /**
	 * 统计模块日志开关
	 */
	public static void setOpenStatModuleLog(boolean isOpen) {
		// Reaches the manager's isOpenStatModuleLog through MelleRelOpenApi.
		MelleRelOpenApi.getInstance().setOpenStatModuleLog(isOpen);
	}



    /**
     *	广告模块日志开关
     */
    public static void setOpenAdModuleLog(boolean isOpen) {
        MelleRelOpenApi.getInstance().setOpenAdModuleLog(isOpen);
    }


    /**
     *
     * @param isOpen 设置是否开启 FlyCode
     */
    public static void setOpenFlyCode(boolean isOpen) {
        // Forwards to the same switch as MelleRelOpenApi.setOpenFlyCode.
        MelleRelOpenApi.getInstance().setOpenFlyCode(isOpen);
    }
}
