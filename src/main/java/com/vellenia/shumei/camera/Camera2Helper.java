/*
 * Shows a back-camera preview in a TextureView and streams each encoded JPEG frame, plus any still
 * shot, to an ImageColorListener as bytes. When the view's surface becomes available,
 * initCameraInfo picks camera id 0 and creates a single-image JPEG ImageReader. A queued message
 * then calls SurfaceTextureInit.toOpenCamera, whose owner is expected to call openCamera. Opening
 * leads to mStateCallback.onOpened, then to createCaptureSession, which starts a repeating preview
 * feeding both the view and the reader. Reader images return to the listener through
 * mCameraHandler message 2. Destroying the surface runs releaseCamera and clears isOpenCamera.
 */
package com.vellenia.shumei.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.shumei.R;
import com.vellenia.util.PermissionsUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class Camera2Helper {


    private static final String TAG = "Camera2Helper";
    private String mCameraId;
    private HandlerThread handlerThread = new HandlerThread("CameraThread");
    private CameraManager mCameraManager;
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; openCamera does
     * nothing while it is false.
     */
    public boolean isOpenCamera;
    private CameraDevice mCameraDevice;
    private Handler mCameraHandler;

    private CaptureRequest.Builder mBuilder;
    private ImageReader mImageReader;
    /**
     * Set by mCaptureCallback on the first completed preview frame and cleared by releaseCamera;
     * takePic returns early until it is true.
     */
    private boolean canTakePic = false;
    private boolean canExchangeCamera = false;
    private TextureView mTextureView;
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * When non-null, a freshly granted camera permission calls this instead of opening the camera
     * directly, leaving the open to the callback's owner.
     */
    private FistPermissionCAMERACallback fistPermissionCAMERACallback;

    public interface ImageColorListener {
        void imgByte(byte[] imgByte);
    }

    public interface FistPermissionCAMERACallback {
        void onGranted();
    }

    private Activity mActivity;
    private CameraCharacteristics mCharacteristics;

    public Camera2Helper(Activity context, TextureView textureView, FistPermissionCAMERACallback fistPermissionCAMERACallback) {
        mTextureView = textureView;
        mActivity = context;
        this.fistPermissionCAMERACallback = fistPermissionCAMERACallback;
        init();
    }

    /**
     * 初始化handler
     */
    private void init() {
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        handlerThread.start();
        // Bound to the main Looper, not handlerThread, so camera state, session, capture and image
        // callbacks given this handler, and both message codes, all run on the main thread.
        mCameraHandler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message code 2 carries a JPEG under the key img_byte; code 1 asks
                // surfaceTextureInit to open the camera.
                if (msg.what == 2) {
                    //拍照，并返回图片的字节数据
                    if (mImageColorListener != null) {
                        mImageColorListener.imgByte(msg.getData().getByteArray("img_byte"));
                    }
                } else if (msg.what == 1) {
                    if (surfaceTextureInit != null) {
                        surfaceTextureInit.toOpenCamera();
                    }
                }
            }
        };
    }


    /**
     * Relies on mCameraManager and mCameraId from initCameraInfo, which onSurfaceTextureAvailable
     * runs right after setting isOpenCamera. The guard below therefore also keeps openCamera from
     * running before that setup.
     */
    public void openCamera() {
        if (!isOpenCamera) {
            return;
        }
        if (mActivity == null) {
            return;
        }

        try {
            // Already granted: the camera opens at once and the result arrives at mStateCallback
            // on mCameraHandler.
            if (XXPermissions.isGrantedPermission(mActivity, PermissionLists.getCameraPermission())) {
                Log.e(TAG, "openCamera: 已经开启相机权限");
                mCameraManager.openCamera(mCameraId, mStateCallback, mCameraHandler);
                return;
            }
            PermissionsUtil.requiresPermissions(mActivity, new IPermission[]{PermissionLists.getCameraPermission()}, mActivity.getString(R.string.allow_camera_permission), new OnPermissionCallback() {
                @Override
                public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                    // The request counts as success only when nothing was denied; any denial shows
                    // the toast and leaves the camera closed.
                    if (deniedList.isEmpty()) {
                        //获取全部权限成功
                        Log.e(TAG, "onGranted: 刚刚允许了相机权限");
                        if (fistPermissionCAMERACallback != null) {
                            fistPermissionCAMERACallback.onGranted();
                        } else {
                            try {
                                mCameraManager.openCamera(mCameraId, mStateCallback, mCameraHandler);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        //权限被拒绝，提示用户
                        Toast.makeText(mActivity, mActivity.getString(R.string.allow_camera_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SurfaceTextureInit {
        void toOpenCamera();
    }

    private SurfaceTextureInit surfaceTextureInit;
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            // The flag is set before initCameraInfo and the open message is queued after it, so
            // toOpenCamera only runs once the camera id and characteristics are known.
            isOpenCamera = true;
            initCameraInfo(width, height);
            // Sent rather than called directly, so toOpenCamera runs in a later main-looper turn,
            // after this callback returns.
            Message message = new Message();
            message.what = 1;
            mCameraHandler.sendMessage(message);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Cleared before the release so that a later openCamera call returns early.
            isOpenCamera = false;
            releaseCamera();
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

        }
    };

    private void createCaptureSession(CameraDevice camera) {
        try {
            CaptureRequest.Builder captureRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Without a surface texture or a reader, the method returns with no session, so no
            // preview starts and mCaptureCallback never enables takePic.
            if (mTextureView.getSurfaceTexture() == null) {
                return;
            }
            Surface surface = new Surface(mTextureView.getSurfaceTexture());
            captureRequest.addTarget(surface);
            if (mImageReader == null) {
                return;
            }
            // The reader is also a target of the repeating preview, so every preview frame is
            // encoded and reaches mOnImageAvailableListener: the colour pick-up reads live frames.
            captureRequest.addTarget(mImageReader.getSurface());
            // 自动曝光
            captureRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
            // 照片对焦模式
            captureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // 设置图像方向
            Integer sensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Example: a sensor orientation of 90 gives a JPEG_ORIENTATION of 180.
            captureRequest.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation + 90);

            // The session's output list must hold every surface the requests target, here the view
            // surface and the reader surface.
            camera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The session is kept for takePic. The repeating request reports each frame to
                    // mCaptureCallback on mCameraHandler.
                    mCameraCaptureSession = session;
                    try {
                        session.setRepeatingRequest(captureRequest.build(), mCaptureCallback, mCameraHandler);
                    } catch (Exception e) {
                        Log.e(TAG, "===onConfigured: " + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // The failure is only shown as a toast; no retry is made and
                    // mCameraCaptureSession stays unset.
                    Toast.makeText(mActivity, "===开启预览会话失败！", Toast.LENGTH_SHORT).show();
                }
            }, mCameraHandler);


        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets mCameraManager, mCameraId and mCharacteristics and creates the JPEG reader that
     * createCaptureSession needs before the camera opens.
     */
    public void initCameraInfo(int width, int height) {
        mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIdList = mCameraManager.getCameraIdList();
            // Keeps the id that parses to 0; if none does, mCameraId keeps its previous value,
            // null on the first call. A non-numeric id makes parseInt throw NumberFormatException,
            // a subclass of IllegalArgumentException caught below, which ends the method before
            // any reader is made.
            for (String id : cameraIdList) {
                if (Integer.parseInt(id) == 0) {
                    mCameraId = id;
                }
            }
            mCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            Integer level = mCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            // A LEGACY camera returns here without a reader, so createCaptureSession later exits
            // early and no preview runs.
            if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                Toast.makeText(mActivity, "===相机硬件不支持新特性", Toast.LENGTH_SHORT).show();
                return;
            }

            // Before layout the view width is 0, so reader creation waits for post and uses the
            // camera's JPEG size nearest the laid-out size. With maxImages 1, each image must be
            // closed before the next can be acquired.
            if (mTextureView.getWidth() <= 0) {
                mTextureView.post(() -> {
                    Size size = jpegSize();
                    mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, /*最大图片数*/1);
                    mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCameraHandler);
                });
            } else {
                Size size = jpegSize();
                mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, /*最大图片数*/1);
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCameraHandler);
            }

        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }

    }

    /**
     * The JPEG output size the camera lists that is nearest in area to the view: a reader of a
     * size it doesn't list makes createCaptureSession throw.
     */
    private Size jpegSize() {
        // Example: a 1080 by 1920 view has area 2,073,600. A listed 1920 by 1080 differs by 0 and
        // beats 1280 by 720, which differs by 1,152,000, so 1920 by 1080 is chosen.
        long area = (long) mTextureView.getWidth() * mTextureView.getHeight();
        Size nearest = null;
        for (Size size : mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG)) {
            // The strict comparison keeps the earlier listed size when two sizes are equally near.
            if (nearest == null || Math.abs((long) size.getWidth() * size.getHeight() - area)
                    < Math.abs((long) nearest.getWidth() * nearest.getHeight() - area)) {
                nearest = size;
            }
        }
        // Null when the camera lists no JPEG output sizes.
        return nearest;
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // The device is stored before the session is built, so takePic and closeCamera can
            // reach it.
            mCameraDevice = camera;
            createCaptureSession(camera);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closing the device and clearing the field makes takePic return early until the
            // camera is opened again.
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
            Log.e("dddddd", "===onDisconnected: 打开错误" + error);
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            // Also runs after closeCamera or releaseCamera close the device, clearing the field in
            // each case.
            super.onClosed(camera);
            mCameraDevice = null;
        }
    };

    private ImageColorListener mImageColorListener;

    /**
     * 设置拍照所得图片字节数据的回调
     */
    public void setImageColorListener(ImageColorListener imageColorListener) {
        mImageColorListener = imageColorListener;
    }

    public void setSurfaceTextureInit(SurfaceTextureInit surfaceTextureInit) {
        this.surfaceTextureInit = surfaceTextureInit;
    }

    /**
     * Needs an open device, an available view surface and at least one completed preview frame;
     * otherwise it returns silently.
     */
    public void takePic() {
        if (mCameraDevice == null) return;
        if (!mTextureView.isAvailable()) return;

        if (!canTakePic) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader is a target, so the still JPEG reaches mOnImageAvailableListener and
            // the ImageColorListener just as preview frames do.
            builder.addTarget(mImageReader.getSurface());
            //自动对焦
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            //自动曝光
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            // 设置图像方向
            builder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            CaptureRequest request = builder.build();
            // Submitted with no capture callback, so this shot does not change canTakePic.
            mCameraCaptureSession.capture(request, null, mCameraHandler);
            //拍完一张后停止预览
            mCameraCaptureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = (imageReader) -> {
        if (imageReader != null) {
            // With maxImages 1, this succeeds only because the previous image was closed below.
            Image image = imageReader.acquireNextImage();
            if (image != null) {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                // The bytes are copied out first because the buffer belongs to the image. The
                // image is then closed so the single-slot reader can accept the next frame.
                image.close();
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putByteArray("img_byte", bytes);
                message.what = 2;
                message.setData(bundle);
                // Handed over as message code 2, so the listener is invoked in a later main-looper
                // turn rather than inside this callback.
                mCameraHandler.sendMessage(message);
            }
        }
    };

    /**
     * Closes only the device; the session and reader stay, and mStateCallback.onClosed clears
     * mCameraDevice.
     */
    public void closeCamera() {
        if (mCameraDevice != null)
            mCameraDevice.close();
    }

    /**
     * Closes the session, then the device, then the reader, and quits the handler thread. This
     * runs when the surface texture is destroyed. canTakePic is cleared.
     */
    public void releaseCamera() {
        try {
            // Session first, then device, then reader, with each field nulled so that a repeated
            // call skips what is already closed.
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            canExchangeCamera = false;
            canTakePic = false;

            if (handlerThread != null) {
                // quitSafely lets messages already queued on that thread finish. A Java thread
                // cannot be started twice, and init starts it only once, from the constructor.
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
            // Both flags are set on every completed preview frame, not only the first; the face
            // statistics read above are not used further.
            canExchangeCamera = true;
            canTakePic = true;
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };

}
