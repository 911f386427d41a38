/*
 * Checks that WeatherBean.toString, given a context, puts the labelled weather and the labelled
 * temperature with ℃ appended on separate lines, followed by the humidity and wind text unchanged.
 */
package com.galravio.weather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherBeanTest {

	@Test
	public void toStringGivesWeatherText() {
		WeatherBean bean = new WeatherBean();
		bean.weather = "晴";
		bean.tem = "25";
		bean.humidity = "湿度 40%";
		bean.wind_condition = "北风3级";
		assertEquals("天气： 晴\n温度： 25℃\n湿度 40%\n北风3级",
				bean.toString(RuntimeEnvironment.getApplication()));
	}
}
