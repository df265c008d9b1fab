/*
 * Static-only factory that builds a YodDrmApi from a platform id and key.
 */
package com.torravik.drm.jiangxi;

public class DrmFactory {

	private DrmFactory() {
		throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
	}

	public static YodDrmApi createAPI(String platId, String platKey) {
		return new YodDrmApi(platId, platKey);
	}
}
