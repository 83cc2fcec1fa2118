package com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene;

/**
 * The normalized date, time of day and weekday of a log entry's timestamp, as made by
 * DateTimeNormalizer for indexing.
 */
public class DayTimeAndDate {

	private String date;
	private String time;
	private int dayOfWeek;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
}
