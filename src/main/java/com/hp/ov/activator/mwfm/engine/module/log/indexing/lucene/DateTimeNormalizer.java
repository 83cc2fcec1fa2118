/*
 * Turns epoch milliseconds into fixed-width, zero-padded strings whose lexical order matches time
 * order, plus the weekday. The formatter and the Calendar both use the default time zone, so date,
 * time and weekday agree; main prints twenty samples spaced a fixed delay apart.
 */
package com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeNormalizer {
	
	/**
	 * SimpleDateFormat keeps mutable state and is not thread-safe, which is why the only method
	 * using it is synchronized.
	 */
	private static final SimpleDateFormat DATE_LEXICAL_NORMALIZE_PATTERN =
		new SimpleDateFormat ("yyyy.MM.dd#HH.mm.ss#SSS");
	
	public static synchronized DayTimeAndDate millisToNormalizedDayTimeAndDate( long millis )
	{
		String dateTime = DATE_LEXICAL_NORMALIZE_PATTERN.format( new Date(millis) );
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis( millis );
		// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday.
		int dayOfWeek = cal.get( Calendar.DAY_OF_WEEK );
		
		DayTimeAndDate detda = new DayTimeAndDate();
		detda.setDate( dateTime );
		// The date prefix "yyyy.MM.dd#" is 4+1+2+1+2+1 = 11 characters, so this keeps
		// "HH.mm.ss#SSS".
		detda.setTime( dateTime.substring( 11 ) );
		detda.setDayOfWeek( dayOfWeek );
		return detda;
	}
	
	public static void main( String[] args )
	{
		long currentMillis = 1348000000000L;
		long delay         =  250007273L;
		for( int i = 0 ;  i < 20 ;  i++ )
		{
			DayTimeAndDate detda = millisToNormalizedDayTimeAndDate( currentMillis );
			System.out.println( "  Date: " + detda.getDate() );
			System.out.println( "  Time: " + detda.getTime() );
			System.out.println( "  WDay: " + detda.getDayOfWeek() );
			currentMillis += delay;
			System.out.println( "================" );
		}
	}

}
