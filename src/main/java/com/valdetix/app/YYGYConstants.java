package com.valdetix.app;

/**
 * 全局常量: screen metrics filled by PublicUtil.initBaseDisplaySize, device and version values
 * filled by HQCHApplication at start.
 */
public class YYGYConstants {
	/** 屏幕宽度(px) */
	public static int screenWidth;
	/** 屏幕高度(px) */
	public static int screenHeight;
	/** 状态栏高度(px) */
	public static int statusBarHeight;
	/** 屏幕密度 */
	public static float dpiScaleUnite;
	/** 设备标识 */
	public static String IMEI;
	/** 当前版本号(versionCode) */
	public static int VERSION_CODE;
}
