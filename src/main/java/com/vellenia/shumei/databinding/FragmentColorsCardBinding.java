/*
 * Holds typed, final references to the root and eight child views of the fragment_colors_card
 * layout, so fragment code can reach them without its own lookups. An instance comes from inflate,
 * which builds the layout and hands its root to bind, or from bind called on a tree that is
 * already inflated. bind checks each required id in a fixed order. It either returns a complete
 * binding or throws naming the first id it could not find, so a returned binding has no null
 * fields.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.SeekBarView;

public final class FragmentColorsCardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed from the View that
   * ViewBinding declares to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorsCardDevicePower;

  @NonNull
  public final ImageView colorsCardDevicePower1;

  @NonNull
  public final TextView lee;

  @NonNull
  public final RecyclerView rcvColorCard;

  @NonNull
  public final LinearLayout rlCc;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final TextView rosco;

  @NonNull
  public final SeekBarView seekbarBrightness;

  /**
   * Private, so every instance comes out of bind after all eight lookups have succeeded.
   */
  private FragmentColorsCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorsCardDevicePower, @NonNull ImageView colorsCardDevicePower1,
      @NonNull TextView lee, @NonNull RecyclerView rcvColorCard, @NonNull LinearLayout rlCc,
      @NonNull RelativeLayout rlNoClick, @NonNull TextView rosco,
      @NonNull SeekBarView seekbarBrightness) {
    this.rootView = rootView;
    this.colorsCardDevicePower = colorsCardDevicePower;
    this.colorsCardDevicePower1 = colorsCardDevicePower1;
    this.lee = lee;
    this.rcvColorCard = rcvColorCard;
    this.rlCc = rlCc;
    this.rlNoClick = rlNoClick;
    this.rosco = rosco;
    this.seekbarBrightness = seekbarBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML are not resolved against any
    // container, and false is the only workable flag because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the layout's root, and bind needs that root; the parent, when given, still
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_colors_card, parent, false);
    // When attachToParent is true, parent must be non-null, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorsCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.colors_card_device_power;
      ImageView colorsCardDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (colorsCardDevicePower == null) {
        break missingId;
      }

      id = R.id.colors_card_device_power1;
      ImageView colorsCardDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (colorsCardDevicePower1 == null) {
        break missingId;
      }

      id = R.id.lee;
      TextView lee = ViewBindings.findChildViewById(rootView, id);
      if (lee == null) {
        break missingId;
      }

      id = R.id.rcv_color_card;
      RecyclerView rcvColorCard = ViewBindings.findChildViewById(rootView, id);
      if (rcvColorCard == null) {
        break missingId;
      }

      id = R.id.rl_cc;
      LinearLayout rlCc = ViewBindings.findChildViewById(rootView, id);
      if (rlCc == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rosco;
      TextView rosco = ViewBindings.findChildViewById(rootView, id);
      if (rosco == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; binding a tree whose top view is, say,
      // a LinearLayout throws ClassCastException here even if all eight ids were found.
      return new FragmentColorsCardBinding((RelativeLayout) rootView, colorsCardDevicePower,
          colorsCardDevicePower1, lee, rcvColorCard, rlCc, rlNoClick, rosco, seekbarBrightness);
    }
    // getResourceName returns the full package:type/entry form, so a missing rosco view is
    // reported with a name ending in :id/rosco.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
