/*
 * Static fields hold these overrides, so they last as long as the process and every screen shares
 * them.
 */
package com.mc.tools;

/**
 * 用户修改过的IP和端口，为null时使用保存的值。
 */
public class StringResource {
	/* 主界面 */
	public static String noteIPChanged;
	public static String notePortChanged;
	/* 中心界面 */
	public static String noteIPChanged_center;
	public static String notePortChanged_center;
}
