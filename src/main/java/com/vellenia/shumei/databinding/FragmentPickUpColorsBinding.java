/*
 * Binds the fragment_pick_up_colors layout to typed fields for the code that shows it. Both
 * inflate overloads end in bind, which resolves eighteen descendant views by id and passes them to
 * the private constructor. Those views include the app's own BitmapColorView,
 * RectangleBackgroundView and HueSeekbarView, and two SeekBarView instances. An instance exists
 * only if every lookup succeeded. The first absent id aborts binding with a NullPointerException
 * that carries that id's resource name.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.BitmapColorView;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleBackgroundView;
import com.vellenia.shumei.widgets.SeekBarView;

/**
 * Holds references only. It adds no listeners and sets no state on the views, so any picker
 * behaviour lives in the code that reads these fields.
 */
public final class FragmentPickUpColorsBinding implements ViewBinding {
    /**
     * Kept private behind getRoot. The cast in bind requires the layout's outer view to be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind checks only that this TextureView exists. Its surface is not necessarily available yet
     * when the binding returns.
     */
    @NonNull
    public final TextureView aftvPreview;

    @NonNull
    public final LinearLayout briHueSatLl;

    @NonNull
    public final AppCompatButton btGetColor;

    @NonNull
    public final TextView colorValue;

    @NonNull
    public final LinearLayout colorValueView;

    @NonNull
    public final BitmapColorView ivImage;

    @NonNull
    public final LinearLayout llHue;

    @NonNull
    public final LinearLayout llS;

    @NonNull
    public final ImageView pickUpColorDevicePower;

    @NonNull
    public final ImageView pickUpColorDevicePower1;

    @NonNull
    public final RectangleBackgroundView rbvColor;

    @NonNull
    public final RelativeLayout rlNoClick;

    @NonNull
    public final RelativeLayout rlPickupColor;

    @NonNull
    public final HueSeekbarView seekbar2;

    @NonNull
    public final SeekBarView seekbar3;

    @NonNull
    public final SeekBarView seekbarBrightness;

    @NonNull
    public final TextView tvHue;

    @NonNull
    public final TextView tvSaturation;

    /**
     * Only bind calls this, passing arguments in lookup order. seekbar2 is a HueSeekbarView while
     * seekbar3 is a SeekBarView, so swapping those two fails to compile. seekbar3 and
     * seekbarBrightness share a type, so swapping them would compile silently, and so would
     * swapping tvHue and tvSaturation.
     */
    private FragmentPickUpColorsBinding(@NonNull RelativeLayout rootView,
                                        @NonNull TextureView aftvPreview, @NonNull LinearLayout briHueSatLl,
                                        @NonNull AppCompatButton btGetColor, @NonNull TextView colorValue,
                                        @NonNull LinearLayout colorValueView, @NonNull BitmapColorView ivImage,
                                        @NonNull LinearLayout llHue, @NonNull LinearLayout llS,
                                        @NonNull ImageView pickUpColorDevicePower,
                                        @NonNull ImageView pickUpColorDevicePower1,
                                        @NonNull RectangleBackgroundView rbvColor, @NonNull RelativeLayout rlNoClick,
                                        @NonNull RelativeLayout rlPickupColor, @NonNull HueSeekbarView seekbar2,
                                        @NonNull SeekBarView seekbar3, @NonNull SeekBarView seekbarBrightness,
                                        @NonNull TextView tvHue, @NonNull TextView tvSaturation) {
        this.rootView = rootView;
        this.aftvPreview = aftvPreview;
        this.briHueSatLl = briHueSatLl;
        this.btGetColor = btGetColor;
        this.colorValue = colorValue;
        this.colorValueView = colorValueView;
        this.ivImage = ivImage;
        this.llHue = llHue;
        this.llS = llS;
        this.pickUpColorDevicePower = pickUpColorDevicePower;
        this.pickUpColorDevicePower1 = pickUpColorDevicePower1;
        this.rbvColor = rbvColor;
        this.rlNoClick = rlNoClick;
        this.rlPickupColor = rlPickupColor;
        this.seekbar2 = seekbar2;
        this.seekbar3 = seekbar3;
        this.seekbarBrightness = seekbarBrightness;
        this.tvHue = tvHue;
        this.tvSaturation = tvSaturation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view bind received. After inflate, this is the newly inflated layout root.
        return rootView;
    }

    @NonNull
    public static FragmentPickUpColorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root's XML layout params are not resolved and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPickUpColorsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, and calls addView separately
        // afterwards. A caller asking to attach must supply a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pick_up_colors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent by this point, so a failed bind leaves it attached.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry the required ids. The lookups are confined to
     * rootView's subtree.
     */
    @NonNull
    public static FragmentPickUpColorsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if every view up to R.id.rbv_color is found but R.id.rl_no_click is absent, id
        // holds R.id.rl_no_click at the break, and the six later lookups are skipped.
        missingId:
        {
            id = R.id.aftv_preview;
            TextureView aftvPreview = ViewBindings.findChildViewById(rootView, id);
            if (aftvPreview == null) {
                break missingId;
            }

            id = R.id.bri_hue_sat_ll;
            LinearLayout briHueSatLl = ViewBindings.findChildViewById(rootView, id);
            if (briHueSatLl == null) {
                break missingId;
            }

            id = R.id.btGetColor;
            AppCompatButton btGetColor = ViewBindings.findChildViewById(rootView, id);
            if (btGetColor == null) {
                break missingId;
            }

            id = R.id.color_value;
            TextView colorValue = ViewBindings.findChildViewById(rootView, id);
            if (colorValue == null) {
                break missingId;
            }

            id = R.id.colorValueView;
            LinearLayout colorValueView = ViewBindings.findChildViewById(rootView, id);
            if (colorValueView == null) {
                break missingId;
            }

            id = R.id.iv_image;
            BitmapColorView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_hue;
            LinearLayout llHue = ViewBindings.findChildViewById(rootView, id);
            if (llHue == null) {
                break missingId;
            }

            id = R.id.ll_s;
            LinearLayout llS = ViewBindings.findChildViewById(rootView, id);
            if (llS == null) {
                break missingId;
            }

            id = R.id.pick_up_color_device_power;
            ImageView pickUpColorDevicePower = ViewBindings.findChildViewById(rootView, id);
            if (pickUpColorDevicePower == null) {
                break missingId;
            }

            id = R.id.pick_up_color_device_power1;
            ImageView pickUpColorDevicePower1 = ViewBindings.findChildViewById(rootView, id);
            if (pickUpColorDevicePower1 == null) {
                break missingId;
            }

            id = R.id.rbv_color;
            RectangleBackgroundView rbvColor = ViewBindings.findChildViewById(rootView, id);
            if (rbvColor == null) {
                break missingId;
            }

            // R.id.rl_no_click is the same id the music binding looks up. Each binding still finds
            // its own view, because the search is scoped to rootView.
            id = R.id.rl_no_click;
            RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
            if (rlNoClick == null) {
                break missingId;
            }

            id = R.id.rl_pickup_color;
            RelativeLayout rlPickupColor = ViewBindings.findChildViewById(rootView, id);
            if (rlPickupColor == null) {
                break missingId;
            }

            id = R.id.seekbar2;
            HueSeekbarView seekbar2 = ViewBindings.findChildViewById(rootView, id);
            if (seekbar2 == null) {
                break missingId;
            }

            id = R.id.seekbar3;
            SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
            if (seekbar3 == null) {
                break missingId;
            }

            id = R.id.seekbar_brightness;
            SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
            if (seekbarBrightness == null) {
                break missingId;
            }

            id = R.id.tv_hue;
            TextView tvHue = ViewBindings.findChildViewById(rootView, id);
            if (tvHue == null) {
                break missingId;
            }

            id = R.id.tv_saturation;
            TextView tvSaturation = ViewBindings.findChildViewById(rootView, id);
            if (tvSaturation == null) {
                break missingId;
            }

            // Runs only after all eighteen checks passed.
            return new FragmentPickUpColorsBinding((RelativeLayout) rootView, aftvPreview,
                    briHueSatLl, btGetColor, colorValue, colorValueView, ivImage, llHue, llS,
                    pickUpColorDevicePower, pickUpColorDevicePower1, rbvColor, rlNoClick,
                    rlPickupColor, seekbar2, seekbar3, seekbarBrightness, tvHue, tvSaturation);
        }
        // getResourceName maps the id to its package:type/entry name, so the error is readable
        // without a lookup table.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so no caller can hold a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
