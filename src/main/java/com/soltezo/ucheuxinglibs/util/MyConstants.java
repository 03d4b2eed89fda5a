/*
 * Display labels for today, tomorrow and the day after, at indexes 0, 1 and 2.
 */
package com.soltezo.ucheuxinglibs.util;

public interface MyConstants {

	/**
	 * 显示的天数文字
	 */
	public static final String[] DAY_NAMES = {"今天", "明天", "后天"};

}
