/*
 * Checks that CameraHolder.initCamera sets the camera only to a focus mode listed among its
 * supported modes.
 */
package com.ixnevex.assembly.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHolderTest {

	@Test
	public void theCameraIsSetOnlyToAFocusModeItHas() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers a back-facing camera at index 0 with ShadowCamera, so initCamera has a camera
		// to open.
		ShadowCamera.addCameraInfo(0, back);
		Context c = RuntimeEnvironment.getApplication();
		CameraHolder holder = new CameraHolder(c, new SurfaceView(c));
		holder.initCamera();
		Camera.Parameters p = holder.camera.getParameters();
		assertTrue(p.getSupportedFocusModes().contains(p.getFocusMode()));
	}
}
