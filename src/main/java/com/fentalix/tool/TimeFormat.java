package com.fentalix.tool;

/**
 * Patterns for SystemUtils.formatTime. EYearMonthDay is the form ShakeCounter builds from the time
 * server (year/MM/dd); EYearMonthDayHourMinute is always 16 characters.
 */
public enum TimeFormat {
	EYearMonthDay("yyyy/MM/dd"),
	EYearMonthDayHourMinute("yyyy/MM/dd HH:mm");

	final String pattern;

	TimeFormat(String pattern) {
		this.pattern = pattern;
	}
}
