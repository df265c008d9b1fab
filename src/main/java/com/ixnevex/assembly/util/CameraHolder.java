/*
 * Ties the back camera's lifecycle to a SurfaceView. Because this object registers as the surface
 * callback, creating the surface opens and configures the camera, and destroying it releases the
 * camera. initCamera picks the widest supported preview size, queues three reusable frame buffers
 * and starts a YV12 preview on the surface. Each frame reaches onPreviewFrame, which gives the
 * buffer back to the camera and passes the bytes to the listener. When a listener is set, it is
 * told about init, each frame and teardown. The camera, width and height fields are rewritten on
 * every init.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraHolder implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	protected static String TAG = CameraHolder.class.getSimpleName();
	public static interface CameraHolderEvent {

		 void cameraInit(Camera camera);

		 void cameraDestory();

		 void cameraEnterFrame(byte[] data);
	}

	protected Context context;
	protected SurfaceView surfaceView;
	protected Camera camera;

	protected CameraHolderEvent cameraHolderEvent;
	protected int fps;
	protected int width;
	protected int height;

	public CameraHolder(Context context, SurfaceView surfaceView) {
		super();
		this.context = context;
		this.surfaceView = surfaceView;
		// Registering here makes surfaceCreated and surfaceDestroyed drive initCamera and destory,
		// so no camera is opened before the surface exists.
		surfaceView.getHolder().addCallback(this);
	}

	public void setCameraHolderEvent(CameraHolderEvent cameraHolderEvent) {
		this.cameraHolderEvent = cameraHolderEvent;
	}

	/**
	 * disposeCamera ignores null, so with no open camera this call only notifies the listener.
	 */
	public void destory() {
		CameraUtil.disposeCamera(this.camera);
		this.camera = null;
		if (this.cameraHolderEvent != null)
			this.cameraHolderEvent.cameraDestory();
	}

	public void initCamera() {
		// Releasing first keeps at most one camera held when init runs again, since Camera.open
		// fails on a camera that is still held.
		destory();
		CameraUtil.CameraEntity cameraEntity =  CameraUtil.getCamera(false);
		// getCamera returns null when no back camera exists, and its entity holds a null camera
		// when opening failed. In either case all configuration below is skipped.
		this.camera = cameraEntity != null ? cameraEntity.camera : null;
		try {
			if (this.camera != null) {
				this.camera .setDisplayOrientation(90);
				Camera.Parameters p = this.camera.getParameters();
				 p.setRotation(90);//与setDisplayOrientation的90保持一致
				 p.set("orientation", "portrait");    
				 p.set("rotation", 90); 
				List<Camera.Size> sizeList = p.getSupportedPreviewSizes();
				// 按宽度从大到小排序，取最大的预览尺寸
				Collections.sort(sizeList, new Comparator<Camera.Size>() {
					@Override
					public int compare(Camera.Size lhs, Camera.Size rhs) {
						// Only width is compared; sizes with equal widths keep their listed order
						// because Collections.sort is stable.
						if (lhs.width < rhs.width) {
							return 1;
						} else if (lhs.width > rhs.width) {
							return -1;
						}
						return 0;
					}

				});
				Iterator<Camera.Size> iterator = sizeList.iterator();
				Camera.Size size = null;
				if (iterator.hasNext()) {
					size = iterator.next();
					width = size.width;
					height = size.height;
					p.setPreviewSize(width, height);
				}
				// YV12 uses 12 bits per pixel. For example, 1920x1080 gives 1920*1080*3/2 =
				// 3110400 bytes. If no sizes are listed, width and height keep their earlier
				// values, which start at 0.
				int bufferSize = width * height * 3 / 2;

				// With setPreviewCallbackWithBuffer the camera only fills queued buffers. Three
				// buffers let it write one frame while others are still being handled.
				this.camera.addCallbackBuffer(new byte[bufferSize]);
				this.camera.addCallbackBuffer(new byte[bufferSize]);
				this.camera.addCallbackBuffer(new byte[bufferSize]);

				this.camera.setPreviewCallbackWithBuffer(this);

				// Push-buffer surfaces were needed for camera preview on older platforms; newer
				// ones ignore this setting.
				surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				this.camera.setPreviewDisplay(surfaceView.getHolder());

				p.setPreviewFormat(ImageFormat.YV12);

				if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
					p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

				// The parameter changes above take effect only here, all together. If the camera
				// rejects a value, this throws into the catch, which releases the camera.
				this.camera.setParameters(p);
				this.camera.startPreview();
				this.camera.cancelAutoFocus();
				if (this.cameraHolderEvent != null)
					this.cameraHolderEvent.cameraInit(this.camera);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			destory();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Requeuing each delivered buffer keeps the three-buffer rotation going; without it, the
		// camera would stop delivering frames once all three were used.
		if (data != null && camera != null) {
			camera.addCallbackBuffer(data);
		}
		if (this.cameraHolderEvent != null && data != null)
			this.cameraHolderEvent.cameraEnterFrame(data);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		destory();
	}

	/**
	 * Passing null shutter and raw callbacks means only the JPEG callback fires. Nothing happens
	 * when no camera is open.
	 */
	public void takePhoto( final Camera.PictureCallback jpeg) {
		if (this.camera != null) {
			this.camera.takePicture(null, null, jpeg);

		}
	}

	/**
	 * Surface size changes are ignored; the preview size is chosen only in initCamera.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

}
