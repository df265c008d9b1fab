/* Stand-in for the CMSTop app library, written for this project: the user's located area, which
 * the CMS uses to pick regional content. There is no location service here, so no area is known
 * and the empty area (all regions) is sent. */
package com.cmstopcloud.librarys.utils;

public class LocationUtils {
	private static final LocationUtils instance = new LocationUtils();
	private String areas = "";

	public static LocationUtils getInstance() {
		return instance;
	}

	public String getAreas() {
		return areas;
	}
}
