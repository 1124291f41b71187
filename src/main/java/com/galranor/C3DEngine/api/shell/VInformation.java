package com.galranor.C3DEngine.api.shell;

import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * Each getter reads the current ScreenLayout static at call time, and nothing is cached here.
 */
public class VInformation {
	/**
	 * 获取屏幕宽度
	 * @return　屏幕宽度
	 */
	public static int getScreenWidth() {
		return ScreenLayout.screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * @return　屏幕高度
	 */
	public static int getScreenHeight() {
		return ScreenLayout.screenHeight;
	}
	
	/**
	 * 获取画布高度
	 * @return　画布高度
	 */
	public static int getCanvasHeight() {
		return ScreenLayout.viewHeight;
	}
	
	/**
	 * 获取画布宽度
	 * @return　画布宽度
	 */
	public static int getCanvasWidth() {
		// Canvas width comes from the full content width, while canvas height comes from the view
		// height.
		return ScreenLayout.contentWidthFull;
	}
	
	/**
	 * 获取画布当前边界（顶部）
	 * @return　画布顶部
	 */
	public static int getCanvasTop() {
		return ScreenLayout.boundTop;
	}
	
	/**
	 * 获取画布当前边界（底部）
	 * @return 画布底部
	 */
	public static int getCanvaBottom() {
		return ScreenLayout.boundBottom;
	}
	
	/**
	 * 获取画布当前边界（左边）
	 * @return 画布左边
	 */
	public static int getCanvasLeft() {
		return ScreenLayout.boundLeft;
	}
	
	/**
	 * 获取画布当前边界（右边）
	 * @return 画布右边
	 */
	public static int getCanvasRight() {
		return ScreenLayout.boundRight;
	}
	
	/**
	 * 获取状态栏高度
	 * @return　顶部状态栏需要的高度
	 */
	public static int getStatusBarHeight() {
		return ScreenLayout.statusBarHeight;
	}
	
	/**
	 * 获取X轴触屏位置与画布的缩放比
	 * @return　X轴缩放比
	 */
	public static float Scale() {
		return ScreenLayout.scaleX;
	}
	
	/**
	 * 获取Y轴触屏位置与画布的缩放比
	 * @return　Y轴缩放比
	 */
	public static float HDScale() {
		return ScreenLayout.scaleY;
	}
	
	/**
	 * 获取触屏位置与画布的缩放比
	 * @return　缩放比
	 */
	public static float XHDScale() {
		return ScreenLayout.scale;
	}
	
	/**
	 * 获取设备分辨率（独立像素密度）
	 * @return　引擎中的密度比
	 */
	public static float engineDensity() {
		return ScreenLayout.unitScale;
	}
	
	/**
	 * 获取设备分辨率（系统像素密度）
	 * @return　系统显示的密度比
	 */
	public static float systemDensity() {
		return ScreenLayout.unitOffset;
	}
	
	/**
	 * 获取设备是否为竖屏模式
	 * @return true - 是，　false - 否
	 */
	public static boolean isVerticalMode() {
		return !ScreenLayout.isLandscape;
	}
	
	/**
	 * 获取底部导航栏高度
	 * @return　底部导航栏需要的高度
	 */
	public static float navigationBarHeight() {
		return ScreenLayout.navigationBarHeight;
	}
	
	/**
	 * 获取顶部状态栏高度
	 * @return　顶部状态栏需要的高度
	 */
	public static float statusBarHeight() {
		// Returns the same field as getStatusBarHeight(), but as a float.
		return ScreenLayout.statusBarHeight;
	}
	
	/**
	 * 获取桌面区域宽度
	 * @return　桌面区域宽度
	 */
	public static float desktopWidth() {
		return ScreenLayout.contentWidth;
	}
	
	/**
	 * 获取桌面区域高度
	 * @return　桌面区域高度
	 */
	public static float desktopHeight() {
		return ScreenLayout.contentHeight;
	}
	
	/**
	 * 获取桌面区域起始点X位置
	 * @return　桌面区域起始点X位置
	 */
	public static float desktopStartX() {
		return ScreenLayout.contentLeft;
	}
	
	/**
	 * 获取桌面区域起始点Y位置
	 * @return　桌面区域起始点Y位置
	 */
	public static float desktopStartY() {
		// Start Y is taken from the content's bottom edge, not its top.
		return ScreenLayout.contentBottom;
	}
	
	/**
	 * 获取桌面区域结束点X位置
	 * @return　桌面区域结束点X位置
	 */
	public static float desktopEndX() {
		return ScreenLayout.contentRight;
	}
	
	/**
	 * 获取桌面区域结束点Y位置
	 * @return　桌面区域结束点Y位置
	 */
	public static float desktopEndY() {
		// End Y is taken from the header's bottom edge.
		return ScreenLayout.headerBottom;
	}
	
	/**
	 * 获取屏幕原始宽度
	 * @return　屏幕原始宽度
	 */
	public static float screenRawWidth() {
		// Raw width is always the short side and raw height the long side, whatever the
		// orientation.
		return ScreenLayout.shortSide;
	}
	
	/**
	 * 获取屏幕原始高度
	 * @return　屏幕原始高度
	 */
	public static float screenRawHeight() {
		return ScreenLayout.longSide;
	}
	
}
