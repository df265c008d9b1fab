package com.ixnevex.cloud.baiduplayer.utils;

import java.util.Locale;

public class Tools {
	/** Seconds as a time label: "mm:ss" under an hour, "hh:mm:ss" from an hour on. */
	public static String convertTimeFormat(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%02d:%02d", m, s);
	}
}
