/*
 * Gives the current time as a Date, which carries milliseconds.
 */
package dbg.util;

import java.util.Date;

public class DateTimeUtil {
	/**
	 * The current time, milliseconds kept.
	 */
	public static Date getCurDateWithMilisec() {
		return new Date();
	}
}
