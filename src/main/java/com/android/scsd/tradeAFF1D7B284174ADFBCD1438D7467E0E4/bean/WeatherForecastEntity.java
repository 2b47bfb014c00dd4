/*
 * Holds a weather forecast record plus a status code, and maps weather names to drawable resources
 * through WeatherType. getNameToDrb scans the constants for an exact name match and falls back to
 * a default drawable. WeatherForecastBean carries city, date, temperature, weather text and
 * weekday strings.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

import java.io.Serializable;

public class WeatherForecastEntity implements Serializable {

	/**
	 * 天气类型及对应图片
	 */
	public enum WeatherType {
		/**
		 * The mapping is many-to-one: d03, d04, d07, d08, do9, d10, d11, d12 and d19 all use
		 * R.drawable.d01, and d01 and d33 use R.drawable.d05, the same as the fallback.
		 */
		d00("晴", R.drawable.d00), d01("多云", R.drawable.d05), d02("阴",
				R.drawable.d02), d03("阵雨", R.drawable.d01), d04("雷阵雨",
				R.drawable.d01), d06("雨夹雪", R.drawable.d04), d07("小雨",
				R.drawable.d01), d08("中雨", R.drawable.d01), do9("大雨",
				R.drawable.d01), d10("暴雨", R.drawable.d01), d11("大暴雨",
				R.drawable.d01), d12("特大暴雨", R.drawable.d01), d13("阵雪",
				R.drawable.d04), d14("小雪", R.drawable.d04), d15("中雪",
				R.drawable.d04), d16("大雪", R.drawable.d04), d17("暴雪",
				R.drawable.d04), d18("雾", R.drawable.d03), d19("冻雨",
				R.drawable.d01), d20("沙尘暴", R.drawable.d03), d29("浮尘",
				R.drawable.d03), d30("扬沙", R.drawable.d03), d31("强沙尘暴",
				R.drawable.d03), d32("霾", R.drawable.d03), d33("多云转阴",
				R.drawable.d05);
		private String name;
		private int drawable;

		private WeatherType(String name, int drawable) {
			this.name = name;
			this.drawable = drawable;
		}

		/**
		 * 根据天气名称，获得天气对应的图片资源，未匹配时返回默认图片
		 */
		public static int getNameToDrb(String name) {
			// Linear scan in declaration order using equals, so a match must be exact, including
			// any spaces. A null name matches nothing, since equals(null) is false.
			for (WeatherType type : WeatherType.values()) {
				if (type.getName().equals(name)) {
					return type.getDrawable();
				}
			}
			// Fallback when nothing matches; for example, a null name returns R.drawable.d05.
			return R.drawable.d05;
		}

		public int getDrawable() {
			return drawable;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants are shared process-wide, so these setters change the mapping that
		 * getNameToDrb uses for every caller.
		 */
		public void setDrawable(int drawable) {
			this.drawable = drawable;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	/**
	 * 天气内容
	 * 
	 */
	public class WeatherForecastBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String city;
		private String date_y;
		private String fchh;
		private String temp;
		private String weather;
		private String week;

		public String getCity() {
			return city;
		}

		public String getDate_y() {
			return date_y;
		}

		public String getFchh() {
			return fchh;
		}

		public String getTemp() {
			return temp;
		}

		public String getWeather() {
			return weather;
		}

		public String getWeek() {
			return week;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDate_y(String date_y) {
			this.date_y = date_y;
		}

		public void setFchh(String fchh) {
			this.fchh = fchh;
		}

		public void setTemp(String temp) {
			this.temp = temp;
		}

		public void setWeather(String weather) {
			this.weather = weather;
		}

		public void setWeek(String week) {
			this.week = week;
		}

	}

	private static final long serialVersionUID = 1L;
	private WeatherForecastBean content;
	private int Status;

	public WeatherForecastBean getContent() {
		return content;
	}

	public int getStatus() {
		return Status;
	}

	public void setContent(WeatherForecastBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
