/*
 * Holds weather fields as strings and renders them as a localized multi-line text.
 */
package com.galravio.weather;

import android.content.Context;

import com.galravio.weidong.R;

public class WeatherBean {
	   String tem;//天气温度
	    String weather;//天气
	    String humidity;//湿度
	    String icon;
	    String day_of_week;//星期
	    String wind_condition;//风向
	    
	    /**
	     * Needs a Context for resource labels; temperature gets a Celsius sign, while humidity and
	     * wind print unlabeled.
	     */
	    public String toString(Context mContext) {
	        return mContext.getString(R.string.weather)+ "： " + weather + "\n" +mContext.getString(R.string.weather_tem)+ "： " +
	                 tem + "\u2103" + "\n" + humidity + "\n" + wind_condition;
	    }
	  
}
