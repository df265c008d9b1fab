/*
 * Static helpers for the legacy camera API. They open the first camera facing the requested way,
 * step its zoom within its limits, and stop and release a camera. getCamera wraps the opened
 * camera and its id in a CameraEntity. CameraHolder uses getCamera to open the back camera and
 * disposeCamera to release it.
 */
package com.ixnevex.assembly.util;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Log;

@TargetApi(9)
public class CameraUtil {
	protected static String TAG = CameraUtil.class.getSimpleName();
	/**
	 * Scans ids in order and acts only on the first camera facing the requested way. It returns
	 * null only when no camera faces that way. If opening that camera throws, it still returns an
	 * entity with a null camera and cameraId 0, and does not try later matches.
	 */
	public static CameraEntity getCamera(boolean isFront) {
		int cameraId = -1;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		CameraEntity cameraEntity = new CameraEntity();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (isFront
					&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
			} else if (isFront == false
					&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

				cameraId = i;
			} else {
				continue;
			}
			try {
				Camera camera = Camera.open(cameraId);
				cameraEntity.camera = camera;
				cameraEntity.cameraId = cameraId;
			} catch (RuntimeException e) {
				Log.e(TAG, "getFrontCamera:" + e.getMessage());
			}
			// Returning inside the loop means a second matching camera is never opened.
			return cameraEntity;
		}

		return null;
	}

	public static class CameraEntity {
		public Camera camera;
		public int cameraId;
	}

	public static void setZoom(int cameraStatus,Camera mCamera) {
		try {
			if (mCamera == null) {
				Log.i(TAG, "mCamera is null");
			}
			else {
				Camera.Parameters params = mCamera.getParameters();
				// The zoom-support result is only logged; zoom is applied whenever getMaxZoom is
				// nonzero.
				boolean isZoom = isSupportZoom(params); 
				Log.i(TAG, "isZoom:" + isZoom);
				try {
					int maxZoom = params.getMaxZoom();
					// A maxZoom of 0 leaves the zoom untouched.
					if (maxZoom != 0) {
						int zoomValue = params.getZoom();
						// Each unit of cameraStatus moves the zoom by 5 steps, kept within 0 and maxZoom.
						// For example, zoom 10 with cameraStatus 1 gives 15, and with -1 gives 5.
						zoomValue = zoomValue + cameraStatus * 5;
						params.setZoom(Math.max(0, Math.min(maxZoom, zoomValue)));
						mCamera.setParameters(params);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks only smooth-zoom support, not plain zoom support.
	 */
	public static boolean isSupportZoom(Camera.Parameters parameters) {
		boolean isSuppport = false;
		if (parameters.isSmoothZoomSupported()) {
			isSuppport = true;
		}
		return isSuppport;
	}

	/**
	 * The preview callback is cleared before the preview stops so no later frame reaches the old
	 * callback. release frees the device for the next Camera.open. Any exception is logged, not
	 * rethrown.
	 */
	public static void disposeCamera(Camera camera) {
		if (camera != null) {
			try {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			
		}
	}
}
