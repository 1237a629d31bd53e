/*
 * Binds the views of the fragment_rgbwy layout into one object with a typed field for each view,
 * so callers can reach them without repeated lookups. The two inflate methods create the view tree
 * and hand its root to bind. bind can also be called directly on a tree inflated elsewhere; it
 * looks up every required child and passes them all to the private constructor. Five parallel
 * channel rows (red, green, blue, white, yellow) each get a row LinearLayout, a SeekBar and a
 * value TextView. The fields cannot change once construction succeeds, and a missing view makes
 * bind throw rather than return a partial binding.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.RectangleBackgroundView;
import com.vellenia.shumei.widgets.SeekBarView;

public final class FragmentRgbwyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable through getRoot; rgbwyLl holds the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBlue;

  @NonNull
  public final LinearLayout llGreen;

  @NonNull
  public final LinearLayout llRed;

  @NonNull
  public final LinearLayout llWhite;

  @NonNull
  public final LinearLayout llYellow;

  @NonNull
  public final RectangleBackgroundView rbvColor;

  @NonNull
  public final RectangleBackgroundView rbvHue;

  @NonNull
  public final ImageView rgbwyDevicePower;

  @NonNull
  public final ImageView rgbwyDevicePower1;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayout rgbwyLl;

  @NonNull
  public final RelativeLayout rlNoClick;

  /**
   * Uses the custom SeekBarView type, unlike the five channel controls below, which are platform
   * SeekBars.
   */
  @NonNull
  public final SeekBarView sbvBrightness;

  /**
   * Each channel's SeekBar pairs with the TextView and row layout of the same colour name. Nothing
   * in this class links them, so keeping a bar and its value text in step is left to the caller.
   */
  @NonNull
  public final SeekBar seekbarBlue;

  @NonNull
  public final SeekBar seekbarGreen;

  @NonNull
  public final LinearLayout seekbarLl;

  @NonNull
  public final SeekBar seekbarRed;

  @NonNull
  public final SeekBar seekbarWhite;

  @NonNull
  public final SeekBar seekbarYellow;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvGreenValue;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final TextView tvWhiteValue;

  @NonNull
  public final TextView tvYellowValue;

  private FragmentRgbwyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBlue,
      @NonNull LinearLayout llGreen, @NonNull LinearLayout llRed, @NonNull LinearLayout llWhite,
      @NonNull LinearLayout llYellow, @NonNull RectangleBackgroundView rbvColor,
      @NonNull RectangleBackgroundView rbvHue, @NonNull ImageView rgbwyDevicePower,
      @NonNull ImageView rgbwyDevicePower1, @NonNull LinearLayout rgbwyLl,
      @NonNull RelativeLayout rlNoClick, @NonNull SeekBarView sbvBrightness,
      @NonNull SeekBar seekbarBlue, @NonNull SeekBar seekbarGreen, @NonNull LinearLayout seekbarLl,
      @NonNull SeekBar seekbarRed, @NonNull SeekBar seekbarWhite, @NonNull SeekBar seekbarYellow,
      @NonNull TextView tvBlueValue, @NonNull TextView tvGreenValue, @NonNull TextView tvRedValue,
      @NonNull TextView tvWhiteValue, @NonNull TextView tvYellowValue) {
    this.rootView = rootView;
    this.llBlue = llBlue;
    this.llGreen = llGreen;
    this.llRed = llRed;
    this.llWhite = llWhite;
    this.llYellow = llYellow;
    this.rbvColor = rbvColor;
    this.rbvHue = rbvHue;
    this.rgbwyDevicePower = rgbwyDevicePower;
    this.rgbwyDevicePower1 = rgbwyDevicePower1;
    this.rgbwyLl = rgbwyLl;
    this.rlNoClick = rlNoClick;
    this.sbvBrightness = sbvBrightness;
    this.seekbarBlue = seekbarBlue;
    this.seekbarGreen = seekbarGreen;
    this.seekbarLl = seekbarLl;
    this.seekbarRed = seekbarRed;
    this.seekbarWhite = seekbarWhite;
    this.seekbarYellow = seekbarYellow;
    this.tvBlueValue = tvBlueValue;
    this.tvGreenValue = tvGreenValue;
    this.tvRedValue = tvRedValue;
    this.tvWhiteValue = tvWhiteValue;
    this.tvYellowValue = tvYellowValue;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast; this matches the cast made
   * in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentRgbwyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build fitting layout parameters, and
   * attaching is always false there. When attachToParent is true, parent must be non-null, since
   * addView is then called on it.
   */
  @NonNull
  public static FragmentRgbwyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rgbwy, parent, false);
    // Attaching with addView rather than through the inflater matters, because inflating with
    // attachToRoot true returns the parent instead of the new root; bind needs the layout's own
    // root to cast it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order and builds the binding only if all
   * of them are found. Only the first missing view is reported, because the search stops there.
   */
  @NonNull
  public static FragmentRgbwyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup; leaving it without returning
    // always means a view was missing.
    missingId: {
      id = R.id.ll_blue;
      // findChildViewById searches the descendants of rootView, so a view anywhere under the root
      // with this id matches. id is assigned just before the lookup so that a break leaves it
      // naming this exact view.
      LinearLayout llBlue = ViewBindings.findChildViewById(rootView, id);
      if (llBlue == null) {
        break missingId;
      }

      id = R.id.ll_green;
      LinearLayout llGreen = ViewBindings.findChildViewById(rootView, id);
      if (llGreen == null) {
        break missingId;
      }

      id = R.id.ll_red;
      LinearLayout llRed = ViewBindings.findChildViewById(rootView, id);
      if (llRed == null) {
        break missingId;
      }

      id = R.id.ll_white;
      LinearLayout llWhite = ViewBindings.findChildViewById(rootView, id);
      if (llWhite == null) {
        break missingId;
      }

      id = R.id.ll_yellow;
      LinearLayout llYellow = ViewBindings.findChildViewById(rootView, id);
      if (llYellow == null) {
        break missingId;
      }

      id = R.id.rbv_color;
      RectangleBackgroundView rbvColor = ViewBindings.findChildViewById(rootView, id);
      if (rbvColor == null) {
        break missingId;
      }

      id = R.id.rbv_hue;
      RectangleBackgroundView rbvHue = ViewBindings.findChildViewById(rootView, id);
      if (rbvHue == null) {
        break missingId;
      }

      id = R.id.rgbwy_device_power;
      ImageView rgbwyDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (rgbwyDevicePower == null) {
        break missingId;
      }

      id = R.id.rgbwy_device_power1;
      ImageView rgbwyDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (rgbwyDevicePower1 == null) {
        break missingId;
      }

      // Taken by casting rootView instead of by lookup, since the child search does not examine
      // the root itself. It needs no null check, but a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout rgbwyLl = (LinearLayout) rootView;

      // FragmentSceneBinding also uses the rl_no_click id; each binding searches only within its
      // own tree, so the two do not clash.
      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.sbv_brightness;
      SeekBarView sbvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbvBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_blue;
      SeekBar seekbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBlue == null) {
        break missingId;
      }

      id = R.id.seekbar_green;
      SeekBar seekbarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGreen == null) {
        break missingId;
      }

      id = R.id.seekbar_ll;
      LinearLayout seekbarLl = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLl == null) {
        break missingId;
      }

      id = R.id.seekbar_red;
      SeekBar seekbarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRed == null) {
        break missingId;
      }

      id = R.id.seekbar_white;
      SeekBar seekbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWhite == null) {
        break missingId;
      }

      id = R.id.seekbar_yellow;
      SeekBar seekbarYellow = ViewBindings.findChildViewById(rootView, id);
      if (seekbarYellow == null) {
        break missingId;
      }

      id = R.id.tv_blue_value;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.tv_green_value;
      TextView tvGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenValue == null) {
        break missingId;
      }

      id = R.id.tv_red_value;
      TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = R.id.tv_white_value;
      TextView tvWhiteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteValue == null) {
        break missingId;
      }

      id = R.id.tv_yellow_value;
      TextView tvYellowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowValue == null) {
        break missingId;
      }

      // The first argument and rgbwyLl are the same cast root object.
      return new FragmentRgbwyBinding((LinearLayout) rootView, llBlue, llGreen, llRed, llWhite,
          llYellow, rbvColor, rbvHue, rgbwyDevicePower, rgbwyDevicePower1, rgbwyLl, rlNoClick,
          sbvBrightness, seekbarBlue, seekbarGreen, seekbarLl, seekbarRed, seekbarWhite,
          seekbarYellow, tvBlueValue, tvGreenValue, tvRedValue, tvWhiteValue, tvYellowValue);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, which ends in
    // id/ll_blue when the first lookup failed. It runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException even though nothing was dereferenced, so
    // any caller that handles it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
