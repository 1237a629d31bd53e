/*
 * Gives fragment code typed, final references to the views of the fragment_fx_effect layout:
 * eleven children found by id, plus the root. The root is exposed twice, through getRoot and
 * through the public scrollView field. inflate builds the layout and passes its root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind stops at the first id it cannot find
 * and throws, so a returned binding never holds null.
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

public final class FragmentFxEffectBinding implements ViewBinding {
  /**
   * Same object as scrollView; kept private and handed out by getRoot with its RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fxDeviceFan;

  @NonNull
  public final ImageView fxDevicePower;

  @NonNull
  public final ImageView fxDevicePower1;

  @NonNull
  public final TextView lengNuan;

  @NonNull
  public final RecyclerView rcvSpecialEffectList;

  @NonNull
  public final TextView rgb;

  @NonNull
  public final LinearLayout rlFx;

  @NonNull
  public final RelativeLayout rlNoClick;

  /**
   * Not a child: bind assigns the root itself here, so this field aliases getRoot() and no id in
   * the layout is checked for it.
   */
  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final SeekBarView seekbarBrightness;

  @NonNull
  public final SeekBarView seekbarSpeed;

  @NonNull
  public final LinearLayout typwSwtichLl;

  /**
   * Parameter order matches the field order; bind passes the root twice, once as rootView and once
   * as scrollView.
   */
  private FragmentFxEffectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fxDeviceFan,
      @NonNull ImageView fxDevicePower, @NonNull ImageView fxDevicePower1,
      @NonNull TextView lengNuan, @NonNull RecyclerView rcvSpecialEffectList,
      @NonNull TextView rgb, @NonNull LinearLayout rlFx, @NonNull RelativeLayout rlNoClick,
      @NonNull RelativeLayout scrollView, @NonNull SeekBarView seekbarBrightness,
      @NonNull SeekBarView seekbarSpeed, @NonNull LinearLayout typwSwtichLl) {
    this.rootView = rootView;
    this.fxDeviceFan = fxDeviceFan;
    this.fxDevicePower = fxDevicePower;
    this.fxDevicePower1 = fxDevicePower1;
    this.lengNuan = lengNuan;
    this.rcvSpecialEffectList = rcvSpecialEffectList;
    this.rgb = rgb;
    this.rlFx = rlFx;
    this.rlNoClick = rlNoClick;
    this.scrollView = scrollView;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarSpeed = seekbarSpeed;
    this.typwSwtichLl = typwSwtichLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML have no container to be
    // resolved against, and nothing can be attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because with true the inflater returns the parent
    // instead of the new root; addView below then attaches the root as the parent's last child.
    View root = inflater.inflate(R.layout.fragment_fx_effect, parent, false);
    // attachToParent true with a null parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxEffectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.fx_device_fan;
      ImageView fxDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (fxDeviceFan == null) {
        break missingId;
      }

      id = R.id.fx_device_power;
      ImageView fxDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (fxDevicePower == null) {
        break missingId;
      }

      id = R.id.fx_device_power1;
      ImageView fxDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (fxDevicePower1 == null) {
        break missingId;
      }

      id = R.id.leng_nuan;
      TextView lengNuan = ViewBindings.findChildViewById(rootView, id);
      if (lengNuan == null) {
        break missingId;
      }

      id = R.id.rcv_special_effect_list;
      RecyclerView rcvSpecialEffectList = ViewBindings.findChildViewById(rootView, id);
      if (rcvSpecialEffectList == null) {
        break missingId;
      }

      id = R.id.rgb;
      TextView rgb = ViewBindings.findChildViewById(rootView, id);
      if (rgb == null) {
        break missingId;
      }

      id = R.id.rl_fx;
      LinearLayout rlFx = ViewBindings.findChildViewById(rootView, id);
      if (rlFx == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a RelativeLayout fails here with
      // ClassCastException before seekbar_brightness, seekbar_speed and typw_swtich_ll are
      // checked. id is left untouched because nothing is searched.
      RelativeLayout scrollView = (RelativeLayout) rootView;

      id = R.id.seekbar_brightness;
      SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBarView seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.typw_swtich_ll;
      LinearLayout typwSwtichLl = ViewBindings.findChildViewById(rootView, id);
      if (typwSwtichLl == null) {
        break missingId;
      }

      return new FragmentFxEffectBinding((RelativeLayout) rootView, fxDeviceFan, fxDevicePower,
          fxDevicePower1, lengNuan, rcvSpecialEffectList, rgb, rlFx, rlNoClick, scrollView,
          seekbarBrightness, seekbarSpeed, typwSwtichLl);
    }
    // Receives whichever id was last assigned and turns it into its package:id/entry name for the
    // message. For example, it receives R.id.seekbar_speed if seekbarBrightness was found but
    // seekbarSpeed was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
