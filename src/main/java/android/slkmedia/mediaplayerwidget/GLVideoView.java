/*
 * Renders a MediaPlayer's video through OpenGL ES 2.0 in a GLSurfaceView that draws only on
 * demand. onSurfaceCreated makes an external OES texture wrapped in a SurfaceTexture and a
 * Surface, hands the Surface to the player, and re-inits the two filters. Each new decoded frame
 * calls onFrameAvailable, which requests a render. onDrawFrame latches the frame, runs it through
 * the input filter into a texture, then draws that with the output filter, either fitted inside or
 * cropped to fill the view according to scalingMode and rotationMode. A ReentrantLock guards the
 * texture, surface and video size, and setting changes are queued onto the GL thread.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.gpuimage.GPUImageFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageInputFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.helper.PlayerHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer, PlayerView {

    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener nativeCrashListener = null;
    /**
     * Direct, native-order buffers, as GL vertex attribute pointers require; the vertex buffer is
     * filled once in setup, while the texture buffer is rewritten on every draw.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * Scratch array of 8 floats that calculateCropTextureCoordinates writes into; its contents are
     * then copied into textureBuffer.
     */
    private float[] textureCoords;
    private int frameCounter = 0;
    PlayerHelper helper = null;
    GPUImageInputFilter inputFilter = null;
    GPUImageFilter outputFilter = null;
    /**
     * -1 means no GL texture exists; onSurfaceCreated replaces it, and onDrawFrame draws nothing
     * while it is -1.
     */
    int textureId = -1;
    SurfaceTexture surfaceTexture = null;
    Surface surface = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * onDrawFrame skips drawing while either of these is zero.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    MediaPlayer mediaPlayer = null;
    /**
     * Taken around the reads of textureId, surfaceTexture, surface and the video size in
     * onDrawFrame, and around their rebuild in onSurfaceCreated.
     */
    Lock lock = null;
    // 1 fits the whole frame into the view, any other mode crops the frame to fill it
    int scalingMode = 1;
    GPUImageRotationMode rotationMode;
    VideoViewListener listener = null;
    MediaPlayer.OnPreparedListener preparedListener = new OnPreparedHandler(this);
    MediaPlayer.OnErrorListener errorListener = new OnErrorHandler(this);
    MediaPlayer.OnInfoListener infoListener = new OnInfoHandler(this);
    MediaPlayer.OnCompletionListener completionListener = new OnCompletionHandler(this);
    MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new OnVideoSizeHandler(this);
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new OnBufferingHandler(this);
    MediaPlayer.OnSeekCompleteListener seekCompleteListener = new OnSeekHandler(this);
    /**
     * -1 never matches a real size, so the first draw always passes a size to outputFilter;
     * outputSizeDirty forces this again after the filter is rebuilt.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    private boolean outputSizeDirty = false;

    /**
     * Null or empty input is ignored and an equal string is kept, so a later empty call leaves the
     * previous directory in place.
     */
    public static void setExternalLibraryDirectory(String directory) {
        if ((directory == null) || directory.isEmpty()) {
            return;
        }
        if ((externalLibraryDirectory == null) || !externalLibraryDirectory.equals(directory)) {
            externalLibraryDirectory = new String(directory);
        }
    }

    public static void setOnNativeCrashListener(OnNativeCrashListener l) {
        nativeCrashListener = l;
    }

    public GLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        lock = new ReentrantLock();
        // CUBE.length floats at 4 bytes each; rewinding with position(0) after put lets GL read
        // from the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(TextureRotationUtil.CUBE).position(0);
        textureCoords = new float[8];
        // The starting coordinates cover the full texture with no rotation; the 32 bytes below
        // hold exactly these 8 floats.
        TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0.0f, 0.0f, 1.0f, 1.0f, textureCoords);
        textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
        inputFilter = new GPUImageInputFilter();
        outputFilter = new GPUImageRGBFilter();
        rotationMode = GPUImageRotationMode.kGPUImageNoRotation;
        // Version 2 is needed for the GLES20 shader filters; the renderer must be set before the
        // render mode, and WHEN_DIRTY draws only when requestRender is called.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // GL calls must run on the thread that owns the context, so the release is queued
            // there instead of being done here.
            queueEvent(new ReleaseTask(this));
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 while no player is attached, as getDuration does too.
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
    }

    public View getView() {
        return this;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first means every early return, whether for no texture, no video size or a
        // failed filter pass, leaves a transparent black frame.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (textureId != -1 && surfaceTexture != null && surface != null && inputFilter != null) {
            lock.lock();

            if (videoWidth > 0 && videoHeight > 0) {

                // Latches the newest decoded frame into the OES texture; the transform matrix that
                // goes with that frame is handed to the input filter.
                surfaceTexture.updateTexImage();

                float[] transformMatrix = new float[16];

                surfaceTexture.getTransformMatrix(transformMatrix);

                inputFilter.setTextureTransformMatrix(transformMatrix);

                // The input filter turns the external OES frame into an ordinary texture at video
                // size; -1 signals failure, and the lock has to be released before returning.
                int filteredTextureId = inputFilter.onDrawToTexture(textureId, videoWidth, videoHeight);

                if (filteredTextureId == -1) {
                    lock.unlock();
                    return;
                }

                if (scalingMode == 1) {
                    // Fit: the whole frame is drawn into a centered viewport, bars fill the rest

                    GPUImageRotationMode rotationMode = this.rotationMode;
                    int width = this.viewWidth;
                    int height = this.viewHeight;
                    int videoWidth = this.videoWidth;
                    int videoHeight = this.videoHeight;
                    int rotatedWidth = videoWidth;
                    int rotatedHeight = videoHeight;
                    // For these four modes the frame's width and height are swapped before the
                    // aspect ratios are compared.
                    if ((rotationMode == GPUImageRotationMode.kGPUImageRotateLeft) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRight) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal)) {
                        rotatedWidth = videoHeight;
                        rotatedHeight = videoWidth;
                    }
                    // Cross-multiplying compares aspect ratios without division: adjWidth is
                    // rotated width times view height, and adjHeight is view width times rotated
                    // height.
                    int adjWidth = rotatedWidth * height;
                    int adjHeight = width * rotatedHeight;
                    int offsetX = 0;
                    int offsetY = 0;
                    // Example: a 1080x1920 view and an unrotated 1920x1080 video give 3686400
                    // versus 1166400, so the else branch runs: 1166400/1920 = 607 rows, offsetY =
                    // (1920-607)/2 = 656, viewport (0, 656, 1080, 607). After this block adjHeight
                    // holds the viewport width and adjWidth its height.
                    if (adjHeight > adjWidth) {
                        adjHeight = adjWidth / rotatedHeight;
                        offsetX = (adjHeight - width) * -1 / 2;
                        adjWidth = height;
                    } else {
                        adjWidth = adjHeight / rotatedWidth;
                        offsetY = (adjWidth - height) * -1 / 2;
                        adjHeight = width;
                    }

                    // In fit mode the output filter renders at the rotated video size, and it is
                    // told only when that size changes or after the filter was rebuilt.
                    if (outputWidth != rotatedWidth || outputHeight != rotatedHeight) {
                        outputWidth = rotatedWidth;
                        outputHeight = rotatedHeight;
                        outputSizeDirty = true;
                    }
                    if (outputSizeDirty) {
                        outputSizeDirty = false;
                        this.outputFilter.onOutputSizeChanged(outputWidth, outputHeight);
                    }
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    GLES20.glViewport(offsetX, offsetY, adjHeight, adjWidth);
                    offsetX = 0;
                    offsetY = 0;
                    int crop_w = 1;
                    int crop_h = 1;
                    float[] textureCoords = this.textureCoords;
                    // A zero offset and a unit size use the whole texture, changed only by the
                    // rotation.
                    TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, offsetX, offsetY, crop_w, crop_h, textureCoords);

                    // put moves the position to 8; rewinding to 0 lets the filter read from the
                    // start and lets next frame's put fit into the 8-float buffer.
                    textureBuffer.put(this.textureCoords).position(0);
                    // The lock is released before the draw call, which uses only filteredTextureId and
                    // the prepared buffers.
                    lock.unlock();

                    outputFilter.onDrawFrame(filteredTextureId, vertexBuffer, textureBuffer);
                    return;
                } else {
                    // Fill: the frame is cropped to the view's aspect ratio and drawn over the whole view

                    GPUImageRotationMode rotationMode = this.rotationMode;
                    int width = this.viewWidth;
                    int height = this.viewHeight;
                    int videoWidth = this.videoWidth;
                    int videoHeight = this.videoHeight;
                    int rotatedWidth = videoWidth;
                    int rotatedHeight = videoHeight;
                    if ((rotationMode == GPUImageRotationMode.kGPUImageRotateLeft) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRight) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical) || (rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal)) {
                        rotatedWidth = videoHeight;
                        rotatedHeight = videoWidth;
                    }
                    int adjWidth = rotatedWidth * height;
                    int adjHeight = width * rotatedHeight;
                    int offsetX;
                    int offsetY;
                    int cropWidth;
                    int cropHeight;
                    // Example: a 1080x1920 view and a 1920x1080 video give 3686400 > 1166400, so
                    // the frame is wider than the view: cropWidth = 1166400/1920 = 607, offsetX =
                    // (1920-607)/2 = 656, cropHeight = 1080. Equal products keep the whole frame.
                    if (adjWidth > adjHeight) {
                        cropWidth = adjHeight / height;
                        offsetX = (rotatedWidth - cropWidth) / 2;
                        cropHeight = rotatedHeight;
                        offsetY = 0;
                    } else if (adjWidth < adjHeight) {
                        cropHeight = adjWidth / width;
                        offsetY = (rotatedHeight - cropHeight) / 2;
                        cropWidth = rotatedWidth;
                        offsetX = 0;
                    } else {
                        cropWidth = rotatedWidth;
                        cropHeight = rotatedHeight;
                        offsetX = 0;
                        offsetY = 0;
                    }
                    // The offsets become texture fractions: crop_x = 656/1920 ≈ 0.342 and crop_w =
                    // 1 - 0.342 ≈ 0.658, a pair symmetric about 0.5, while crop_y stays 0.
                    float crop_x = (float) offsetX / rotatedWidth;
                    float crop_y = (float) offsetY / rotatedHeight;
                    float crop_w = 1.0f - crop_x;
                    float crop_h = 1.0f - crop_y;

                    // In fill mode the output filter renders at the cropped size, not the rotated
                    // size.
                    if (outputWidth != cropWidth || outputHeight != cropHeight) {
                        outputWidth = cropWidth;
                        outputHeight = cropHeight;
                        outputSizeDirty = true;
                    }
                    if (outputSizeDirty) {
                        outputSizeDirty = false;
                        this.outputFilter.onOutputSizeChanged(outputWidth, outputHeight);
                    }
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    // The viewport covers the whole view because the cropped region already
                    // matches the view's aspect ratio.
                    GLES20.glViewport(0, 0, width, height);
                    float[] textureCoords = this.textureCoords;
                    TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, crop_x, crop_y, crop_w, crop_h, textureCoords);
                    textureBuffer.put(this.textureCoords).position(0);
                    lock.unlock();
                    outputFilter.onDrawFrame(filteredTextureId, vertexBuffer, textureBuffer);
                    return;
                }
            }
            // Reached while the video size is still zero; the lock is released without drawing.
            lock.unlock();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Under RENDERMODE_WHEN_DIRTY this is what schedules a draw for each decoded frame.
        requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("GLVideoView", "onSurfaceChanged");

        // Stored for onDrawFrame, which sets its own viewport from these on each frame.
        viewWidth = width;
        viewHeight = height;

        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d("GLVideoView", "onSurfaceCreated");

        lock.lock();
        // A newly created surface can come with a new GL context, so any old texture,
        // SurfaceTexture and Surface are dropped before new ones are made.
        if (textureId != -1) {
            // Release textureId
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

        if (surfaceTexture != null) {
            // Release surfaceTexture
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            // Release surface
            surface.release();
            surface = null;
        }
        // textureId is always -1 here after the releases above, so new objects are created on
        // every call.
        if (textureId == -1) {
            textureId = OpenGLUtils.getExternalOESTextureID();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
        }
        // Points an already attached player at the new Surface, since the old one was released
        // above.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        lock.unlock();
        // The filters are rebuilt for the current context outside the lock; setting
        // outputSizeDirty makes the next draw pass the size to the fresh output filter.
        inputFilter.destroy();
        inputFilter.init();
        outputFilter.destroy();
        outputFilter.init();
        outputSizeDirty = true;
    }

    @Override
    public void setListener(VideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayRate(float rate) {
        if(mediaPlayer != null) {
            mediaPlayer.setPlayRate(rate);
        }
    }

    @Override
    public void setVideoRotationMode(int rotationMode) {
        // Queued onto the GL thread, where onDrawFrame reads the mode, so the change takes effect
        // between frames.
        queueEvent(new RotationTask(this, rotationMode));
    }

    @Override
    public void setVideoScalingMode(int scalingMode) {
        queueEvent(new ScalingTask(this, scalingMode));
    }

    @Override
    public void setVolume(float volume) {
        if(mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }
}
