package com.torravik.drm.jiangxi;

/**
 * The DRM platform's API for one platform id and key, made by DrmFactory.
 */
public class YodDrmApi {
	private final String platId;
	private final String platKey;

	public YodDrmApi(String platId, String platKey) {
		this.platId = platId;
		this.platKey = platKey;
	}
}
