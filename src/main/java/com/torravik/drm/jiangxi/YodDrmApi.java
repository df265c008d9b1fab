package com.torravik.drm.jiangxi;

/**
 * The DRM platform's API for one platform id and key, made by DrmFactory; nothing reads the id
 * or the key yet, so neither is kept.
 */
public class YodDrmApi {
	public YodDrmApi(String platId, String platKey) {
	}
}
