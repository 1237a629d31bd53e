/*
 * Shows a rounded camera preview and samples the centre pixel of incoming frames, at most once per
 * 300 ms. Each sample is shown as an RGB hex string, converted to HSV, and used to move the hue
 * and saturation sliders. Tapping the pick button toggles `pickup`: turning it on freezes
 * sampling, sends the hue, saturation and `Constant.BRIGHTNESS` through `DeviceUtils.DeviceHSL`
 * and reveals the sliders for fine tuning; turning it off resumes sampling. The camera is opened
 * through `sendPage` after a permission check. `onPause` closes the helper and drops it, so the
 * next `toOpenCamera` builds a fresh one.
 */
package com.vellenia.shumei.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.shumei.R;
import com.vellenia.shumei.camera.Camera2Helper;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.databinding.FragmentPickUpColorsBinding;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.SeekBarView;
import com.vellenia.util.PermissionsUtil;

import java.util.List;

/**
 * Camera listeners, slider callbacks and the pick button share `mHsv`, `hue`, `saturation` and
 * `pickup`, so a change made in one path is seen by the others.
 */
public class PickUpColorsFragment extends BaseControlFragment {
    private static final String TAG = "PickUpColorsFragment";
    /**
     * Set only in `onCreateView`; `refreshDeviceInfo`, `changePower` and `toOpenCamera` return
     * early while it is still null.
     */
    FragmentPickUpColorsBinding binding;
    /**
     * The preview the current helper was built for; `toOpenCamera` compares it by reference with
     * `binding.aftvPreview` to decide between reusing the helper and building a new one.
     */
    TextureView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root itself.
        binding = FragmentPickUpColorsBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initView();
        return root;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: ====================== hidden = " + hidden);
        if (!hidden) {
            refreshDeviceInfo();
        }
    }

    /**
     * Syncs the power icon, the button label for the current `pickup` state, and the `rlNoClick`
     * overlay, which is visible and swallows taps while the device is off.
     */
    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        binding.pickUpColorDevicePower.setSelected(deviceInfo.isStatus());
        binding.btGetColor.setText(pickup ? getResources().getString(R.string.again) : getResources().getString(R.string.color_selection));
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sliders write only hue [0] and saturation [1]; the value [2] comes only from `colorToHSV` on
     * a sampled pixel, so before any frame the slider preview is computed with value 0, which is
     * black.
     */
    private final float[] mHsv = new float[3];
    private int currColor;
    private int hue;
    private int saturation;
    private Camera2Helper mCamera2Helper;
    private Bitmap mBitmap;
    private boolean isGetData = false;
    /**
     * True while a colour is frozen; frame callbacks return immediately so the sliders are not
     * overwritten.
     */
    private boolean pickup = false;
    public boolean loaded = false;
    /**
     * Wall-clock time of the last decoded frame, used to throttle decoding in `imgByte`.
     */
    private long lastDecodeTime = 0L;

    private void initView() {
        // Clips the preview to a rectangle with corners of radius 50 px, sized from the view's
        // measured bounds.
        binding.aftvPreview.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, (float) 50);
            }
        });
        binding.aftvPreview.setClipToOutline(true);
        binding.seekbar2.setSeekBarMax(0, 360);
        binding.seekbar2.setSeekBarName(getString(R.string.hue));
        binding.briHueSatLl.setVisibility(View.GONE);
        refreshDeviceInfo();
        binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);

        ViewTreeObserver viewTreeObserver = binding.aftvPreview.getViewTreeObserver();
        // The listener removes itself on its first pre-draw pass and returns true so that frame
        // still draws.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.aftvPreview.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Listeners are registered after the camera helper exists; `loaded` is set once the view
        // is fully wired.
        initCamera();
        initListener();
        loaded = true;
        scrollView(binding.seekbarBrightness);
    }

    private void initCamera() {
        if (mCamera2Helper == null) {
            // On the first camera grant the helper is discarded and `initView` runs again, which
            // builds a new helper because the field is now null; then the camera is opened with
            // `isAllow` true.
            mCamera2Helper = new Camera2Helper(ControlActivity.instance, binding.aftvPreview, new Camera2Helper.FistPermissionCAMERACallback() {
                @Override
                public void onGranted() {
                    Log.e(TAG, "第一次允许了权限onGranted: 重新初始化View");
                    mCamera2Helper = null;
                    if (!isAdded())
                        return;
                    initView();
                    toOpenCamera(true);
                }
            });
            // Attaches the surface and frame listeners only when a new helper was just created.
            mCameraListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    private void initListener() {
        //虚拟按键，使页面不可点击；
        binding.rlNoClick.setOnClickListener(view -> {
        });
        //获取颜色
        binding.btGetColor.setOnClickListener(v -> {
            // First tap freezes the current colour and sends it; a second tap clears `pickup`,
            // hides the sliders and lets frames drive the colour again.
            pickup = !pickup;
            if (pickup) {
                Log.e(TAG, "点击获取颜色" + "hue:" + hue + " saturation:" + saturation + " Constant.BRIGHTNESS:" + Constant.BRIGHTNESS);
                DeviceUtils.DeviceHSL(hue, saturation, Constant.BRIGHTNESS, false);
            }
            binding.btGetColor.setText(pickup ? getResources().getString(R.string.again) : getResources().getString(R.string.color_selection));
            binding.briHueSatLl.setVisibility(pickup ? View.VISIBLE : View.GONE);
        });
        binding.seekbarBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbarBrightness onchange: 亮度 = " + progress + " fromUser：" + fromUser);
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                }
                // Stored for every change, including programmatic ones, but sent to the device
                // only when the user moved the slider.
                Constant.BRIGHTNESS = progress;
            }
        });
        binding.seekbar2.setOnChangeProgressListener(new HueSeekbarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbar2 onchange: hue 进度 = " + progress + " fromUser：" + fromUser + " Constant.BRIGHTNESS:" + Constant.BRIGHTNESS);
                if (fromUser) {
                    hue = progress;
                    // Slider range is 0–360 (set in `initView`), written directly as degrees into
                    // the HSV array.
                    mHsv[0] = hue;
                    currColor = Color.HSVToColor(mHsv);
                    binding.rbvColor.setBGCurrentColor(currColor);
                    binding.tvHue.setText(hue + "°");
                    DeviceUtils.DeviceHSL(hue, saturation, Constant.BRIGHTNESS, false);
                }
            }
        });
        binding.seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                if (fromUser) {
                    saturation = progress;
                    // Percent to fraction for `HSVToColor`, e.g. 50 becomes 0.5.
                    mHsv[1] = (float) saturation / 100;
                    currColor = Color.HSVToColor(mHsv);
                    binding.rbvColor.setBGCurrentColor(currColor);
                    binding.tvSaturation.setText(saturation + "%");
                    DeviceUtils.DeviceHSL(hue, saturation, Constant.BRIGHTNESS, false);
                }
            }
        });
    }

    /**
     * Lighter refresh than `refreshDeviceInfo`: updates only the power icon and the blocking
     * overlay.
     */
    public void changePower() {
        if (binding == null) {
            return;
        }
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.pickUpColorDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void mCameraListener() {
        mCamera2Helper.setSurfaceTextureInit(new Camera2Helper.SurfaceTextureInit() {

            @Override
            public void toOpenCamera() {
                // Clears the still image and opens the camera only when this page is the
                // activity's current one and the helper is flagged to open.
                Log.d(TAG, "toOpenCamera: 111 " + (mCamera2Helper == null ? "mCamera2Helper is null" : "mCamera2Helper.isOpenCamera(): " + mCamera2Helper.isOpenCamera()));
                binding.ivImage.setBitmap(null);
                if (getActivity() != null && !((ControlActivity) getActivity()).currentFragmentIsPickUp()) {
                    return;
                }
                if (mCamera2Helper != null && mCamera2Helper.isOpenCamera()) {
                    mCamera2Helper.openCamera();
                }
            }
        });
        mCamera2Helper.setImageColorListener(
                new Camera2Helper.ImageColorListener() {

                    @Override
                    public void imgByte(byte[] bytes) {
                        // Frames are ignored while another page is shown or a colour is frozen.
                        if (getActivity() != null && !((ControlActivity) getActivity()).currentFragmentIsPickUp()) {
                            return;
                        }
                        if (pickup) {
                            return;
                        }
                        long t = System.currentTimeMillis();
                        // Throttle example: with a decode at 1000 ms, a frame at 1200 ms is
                        // skipped and one at 1300 ms is decoded, because 300 is not below 300.
                        if (System.currentTimeMillis() - lastDecodeTime < 300) {
                            return;
                        }
                        lastDecodeTime = System.currentTimeMillis();
                        mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        // The names are swapped: `width` holds the height and `height` the width.
                        // Because of that, `getPixel(x, y)` still receives (width/2, height/2).
                        // For example, a 640×480 bitmap samples pixel (320, 240).
                        int width = mBitmap.getHeight();
                        int height = mBitmap.getWidth();
                        int pixel = mBitmap.getPixel(height / 2, width / 2);
                        int r = Color.red(pixel);
                        int g = Color.green(pixel);
                        int b = Color.blue(pixel);
                        // Each channel is converted separately and joined in R, G, B order for the
                        // label.
                        String rHex = StringHexUtils.ten2SixteenOfOneByte(r);
                        String gHex = StringHexUtils.ten2SixteenOfOneByte(g);
                        String bHex = StringHexUtils.ten2SixteenOfOneByte(b);
                        binding.colorValue.setText(rHex + gHex + bHex);
                        Log.d("color", "color red --- " + r);
                        // The pixel int has already been read, so recycling here does not affect
                        // the HSV step below.
                        mBitmap.recycle();
                        if (!pickup) {
                            // Fills all three HSV slots. Hue is truncated to an int and saturation
                            // is scaled to a percent, e.g. 0.756 becomes 75.
                            Color.colorToHSV(pixel, mHsv);
                            hue = (int) mHsv[0];
                            saturation = (int) (mHsv[1] * 100);
                            currColor = pixel;
                            binding.rbvColor.setBGCurrentColor(pixel);
                            // Passing false keeps these programmatic moves from being treated as
                            // user input, so nothing is sent to the device.
                            binding.seekbar2.setSeekBarProgress(hue, false);
                            binding.seekbar3.setSeekBarProgress(saturation, false);
                            // The text update is queued on the label's UI thread.
                            binding.tvHue.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.tvHue.setText(hue + "°");
                                    binding.tvSaturation.setText(saturation + "%");
                                }
                            });
                        }
                        Log.e("TAG Bitmap", "imgByte: --------------" + (System.currentTimeMillis() - t) + "ms");
                    }
                }
        );
    }


    /**
     * Requests camera permission on the activity. When nothing is denied, it resets `pickup`,
     * opens the camera, refreshes the device state and restores the brightness slider; otherwise
     * it shows a toast. Any exception thrown while requesting is only printed.
     */
    public void sendPage() {
        Log.d(TAG, "onResume: pickup toOpenCamera1111");
        try {
            //检查权限和打开相机
            PermissionsUtil.requiresPermissions(ControlActivity.instance,
                    new IPermission[]{PermissionLists.getCameraPermission()},
                    ControlActivity.instance.getString(R.string.allow_camera_permission),
                    new OnPermissionCallback() {
                        @Override
                        public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                            // The result can arrive after the fragment is detached, when `binding`
                            // and the context are no longer usable.
                            if (!isAdded())
                                return;
                            if (deniedList.isEmpty()) {
                                pickup = false;
                                toOpenCamera(false);
                                refreshDeviceInfo();
                                if (binding.seekbarBrightness != null)
                                    binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.allow_camera_permission), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here means the helper is null on return, so the next `toOpenCamera` takes the
        // rebuild branch.
        stopCamera();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    public void stopCamera() {

        if (mCamera2Helper != null) {
            mCamera2Helper.closeCamera();
            mCamera2Helper.releaseCamera();
            mCamera2Helper = null;
        }
    }

    /**
     * Reuses the helper when it exists and was built for the current preview; otherwise it builds
     * one. `isAllow` true forces the open flag and camera info setup before opening.
     */
    public void toOpenCamera(boolean isAllow) {
        if(binding==null){
            return;
        }
        Log.d(TAG, "binding.aftvPreview:" + binding.aftvPreview);
        if (mCamera2Helper != null && view == binding.aftvPreview) {
            Log.d(TAG, "toOpenCamera: !=null open = " + mCamera2Helper.isOpenCamera());
            if (mCamera2Helper.isOpenCamera()) {
                mCamera2Helper.openCamera();
            } else {
                // A reused helper that is not flagged open is flagged and configured before
                // opening, so this path always opens.
                mCamera2Helper.isOpenCamera = true;
                mCamera2Helper.initCameraInfo(0, 0);
                mCamera2Helper.openCamera();
            }
        } else {
            Log.d(TAG, "toOpenCamera: new Camera2Helper");
            view = binding.aftvPreview;
            // 初始化相机
            initCamera();
            if (isAllow) {
                mCamera2Helper.isOpenCamera = true;
                mCamera2Helper.initCameraInfo(0, 0);
            }
            if (mCamera2Helper.isOpenCamera()) {
                mCamera2Helper.openCamera();
            }
            // Re-attaches the listeners to whichever helper is now held, including one that
            // `initCamera` left in place.
            mCameraListener();
        }
    }

    //设置滚动
    private void scrollView(View view) {
        // While a finger is down or moving on the slider, the scrolling root is told not to
        // intercept, so it does not steal the drag. Any action other than ACTION_UP, including
        // cancel, keeps that setting. Returning false lets the slider still handle the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);//停止滑动，放开父类scrollView
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public int getDevicePageNum() {
        return 7;
    }
}
