/*
 * Stores an IP and port for each server type in the private "login_save" preferences under the
 * keys "ip"+type and "port"+type, and reads back a background resource id.
 */
package com.galravio.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * 保存服务器的IP、端口以及背景图片，存放在SharedPreferences中。
 */
public class LoginSaveTools {
	private SharedPreferences sp;

	public LoginSaveTools(Context context) {
		sp = context.getSharedPreferences("login_save", Context.MODE_PRIVATE);
	}

	/**
	 * @param type
	 *            1为主界面，2为中心界面
	 * @return [ip, 端口]，没有保存过时为null
	 */
	public List<String> getIpPort(int type) {
		// Only the IP decides the result: when ip1 is stored but port1 is not, the port reads as
		// "0".
		String ip = sp.getString("ip" + type, null);
		if (ip == null) {
			return null;
		}
		return Arrays.asList(ip, sp.getInt("port" + type, 0) + "");
	}

	public void saveIpPort(int type, String ip, int port) {
		// commit writes the values to disk before it returns.
		sp.edit().putString("ip" + type, ip).putInt("port" + type, port).commit();
	}

	/* 背景图片的资源id，0为没有设置 */
	public int getBgResId() {
		return sp.getInt("bgResId", 0);
	}
}
