package com.lanvelor.fnsdk.platform;

/**
 * Static settings for this platform. The orientation mask 0x0001 | 0x0002 | 0x0004 = 7 allows
 * landscape, portrait and reverse landscape together.
 */
public class FNConfig4399Hezi{
	public static  String fn_platformTag="4399hezi";
	public static  String fn_platformId= "176";
	public static  String fn_gameId="YOUR_FN_GAME_ID";
	
	/**SDK版本号*/
	public static  String VERSION="3.15.1.616-20250410";
	/**方向定义为SSJJFNScreenOrientation对应值 的叠加; <br>
	 * LANDSCAPE(1) 横屏 <br>
	 * PORTRAIT(2) 竖屏
	 * REVERSE_LANDSCAPE(4) 反向横屏*/
	public static  int orientation=0x0001 | 0x0002 | 0x0004;
	/**激励视频广告 是否支持设备识别 true支持, false不支持*/
	public static boolean supportExcess = false;
	/**是否是在调试（是否显示Log日志）：true显示，false不显示*/
	public static boolean  debugEnabled = false;
	/**是否打开安全设备为0,未安全设备为1 true=0，scflag=无，false=1,scflag=mix*/
	public static boolean  smEnable=true;
	
	/**
	 * 是否全屏带刘海适配
	 */
	public static boolean compatNotch=false;
	/**是否是付费手游;false,不开启支付*/
	public static boolean isPaidGame=false;
	/**弹窗登录的位置：0固定居下，1可左右拖动*/
	public static int popWinPosition=1;
	/**弹窗登录的拖动的Logo样式：0跟随横竖屏，1固定横屏*/
	public static int popLogoStyle=1;
	/**是否使用自定义Logo退出弹窗：true使用，false不使用*/
	public static boolean isUseCustomExitDialog=false;
	
	public static String gameKey ="YOUR_GAME_KEY";
	/**
	 * FN4399HzApplication.attachBaseContext reads this: true hooks the launch activity, false
	 * leaves launch alone.
	 */
	public static boolean isUseNativeSplash=true;


	/**
	 * 客服-飞鸽潮
	 */
	public static String kefuGid ="";

	/**
	 * 客服-意见反馈secret key
	 */
	public static String kefuFeedbackSecretKey ="";

	/**
	 * 分享应用id
	 */
	public static String wxAppId ="";
}
