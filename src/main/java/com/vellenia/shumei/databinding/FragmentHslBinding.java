/*
 * Collects typed, final references to the root and 28 child views of the fragment_hsl layout so
 * fragment code can use them directly. inflate builds the layout and passes its root to bind, and
 * bind also works on a tree inflated elsewhere. bind looks up each id in the order of the
 * constructor parameters, and each variable's declared type is the class the found view must have.
 * An absent id fails the null check, and a view of the wrong class fails the cast. On the first
 * missing id bind throws with that id's name; otherwise every field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.HaloColorPicker;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.shumei.widgets.SeekBarView;
import com.vellenia.shumei.widgets.myEditText;

public final class FragmentHslBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a RelativeLayout, and bind casts the given root to that type
   * without a check of its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final RelativeLayout colorValueView;

  /**
   * editB, editG and editR are all myEditText from this app's widgets package; the layout must
   * declare that class, or a subclass, at each of the three ids.
   */
  @NonNull
  public final myEditText editB;

  @NonNull
  public final myEditText editG;

  @NonNull
  public final myEditText editR;

  @NonNull
  public final TextView g;

  /**
   * Declared as the app's HaloColorPicker, so the view at R.id.haloColorPicker, an id spelled in
   * camel case unlike the others here, must be of that class for bind to succeed.
   */
  @NonNull
  public final HaloColorPicker haloColorPicker;

  @NonNull
  public final ImageView hslDeviceFan;

  @NonNull
  public final ImageView hslDevicePower;

  @NonNull
  public final ImageView hslDevicePower1;

  @NonNull
  public final TextView hslSave;

  @NonNull
  public final LinearLayout llColorC;

  @NonNull
  public final TextView r;

  /**
   * Each of the ten RectangleColorView fields, from rcvAzure to rcvYellow, is bound by its own
   * lookup; a layout that drops any one of them makes bind throw even if the other nine are
   * present.
   */
  @NonNull
  public final RectangleColorView rcvAzure;

  @NonNull
  public final RectangleColorView rcvBlue;

  @NonNull
  public final RectangleColorView rcvCyan;

  @NonNull
  public final RectangleColorView rcvGreen;

  @NonNull
  public final RectangleColorView rcvIndigo;

  @NonNull
  public final RectangleColorView rcvOrange;

  @NonNull
  public final RectangleColorView rcvPink;

  @NonNull
  public final RectangleColorView rcvRed;

  @NonNull
  public final RectangleColorView rcvWhite;

  @NonNull
  public final RectangleColorView rcvYellow;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final SeekBarView seekbar1;

  /**
   * Unlike seekbar1 and seekbar3, which are SeekBarView, this one is a HueSeekbarView, so a view
   * of another class at this id makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final HueSeekbarView seekbar2;

  @NonNull
  public final SeekBarView seekbar3;

  /**
   * Private; its 29 parameters follow the field order, and bind passes them in that same order.
   * Adding a view means changing the field, this signature and the call in bind together.
   */
  private FragmentHslBinding(@NonNull RelativeLayout rootView, @NonNull TextView b,
      @NonNull RelativeLayout colorValueView, @NonNull myEditText editB, @NonNull myEditText editG,
      @NonNull myEditText editR, @NonNull TextView g, @NonNull HaloColorPicker haloColorPicker,
      @NonNull ImageView hslDeviceFan, @NonNull ImageView hslDevicePower,
      @NonNull ImageView hslDevicePower1, @NonNull TextView hslSave, @NonNull LinearLayout llColorC,
      @NonNull TextView r, @NonNull RectangleColorView rcvAzure,
      @NonNull RectangleColorView rcvBlue, @NonNull RectangleColorView rcvCyan,
      @NonNull RectangleColorView rcvGreen, @NonNull RectangleColorView rcvIndigo,
      @NonNull RectangleColorView rcvOrange, @NonNull RectangleColorView rcvPink,
      @NonNull RectangleColorView rcvRed, @NonNull RectangleColorView rcvWhite,
      @NonNull RectangleColorView rcvYellow, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlNoClick, @NonNull SeekBarView seekbar1,
      @NonNull HueSeekbarView seekbar2, @NonNull SeekBarView seekbar3) {
    this.rootView = rootView;
    this.b = b;
    this.colorValueView = colorValueView;
    this.editB = editB;
    this.editG = editG;
    this.editR = editR;
    this.g = g;
    this.haloColorPicker = haloColorPicker;
    this.hslDeviceFan = hslDeviceFan;
    this.hslDevicePower = hslDevicePower;
    this.hslDevicePower1 = hslDevicePower1;
    this.hslSave = hslSave;
    this.llColorC = llColorC;
    this.r = r;
    this.rcvAzure = rcvAzure;
    this.rcvBlue = rcvBlue;
    this.rcvCyan = rcvCyan;
    this.rcvGreen = rcvGreen;
    this.rcvIndigo = rcvIndigo;
    this.rcvOrange = rcvOrange;
    this.rcvPink = rcvPink;
    this.rcvRed = rcvRed;
    this.rcvWhite = rcvWhite;
    this.rcvYellow = rcvYellow;
    this.rl = rl;
    this.rlNoClick = rlNoClick;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHslBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the inflated root has no container to resolve its layout
    // attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind needs, rather
    // than the parent it would return with true; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_hsl, parent, false);
    // Requires a non-null parent when true. The attach happens before bind, so if bind then
    // throws, the views are already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHslBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.b;
      // findChildViewById is generic, so this assignment casts the result to TextView; a view of
      // an unrelated class at R.id.b throws ClassCastException instead of breaking out.
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.color_value_view;
      RelativeLayout colorValueView = ViewBindings.findChildViewById(rootView, id);
      if (colorValueView == null) {
        break missingId;
      }

      id = R.id.edit_b;
      myEditText editB = ViewBindings.findChildViewById(rootView, id);
      if (editB == null) {
        break missingId;
      }

      id = R.id.edit_g;
      myEditText editG = ViewBindings.findChildViewById(rootView, id);
      if (editG == null) {
        break missingId;
      }

      id = R.id.edit_r;
      myEditText editR = ViewBindings.findChildViewById(rootView, id);
      if (editR == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.haloColorPicker;
      HaloColorPicker haloColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (haloColorPicker == null) {
        break missingId;
      }

      id = R.id.hsl_device_fan;
      ImageView hslDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (hslDeviceFan == null) {
        break missingId;
      }

      id = R.id.hsl_device_power;
      ImageView hslDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (hslDevicePower == null) {
        break missingId;
      }

      id = R.id.hsl_device_power1;
      ImageView hslDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (hslDevicePower1 == null) {
        break missingId;
      }

      id = R.id.hsl_save;
      TextView hslSave = ViewBindings.findChildViewById(rootView, id);
      if (hslSave == null) {
        break missingId;
      }

      id = R.id.ll_color_c;
      LinearLayout llColorC = ViewBindings.findChildViewById(rootView, id);
      if (llColorC == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.rcv_azure;
      RectangleColorView rcvAzure = ViewBindings.findChildViewById(rootView, id);
      if (rcvAzure == null) {
        break missingId;
      }

      id = R.id.rcv_blue;
      RectangleColorView rcvBlue = ViewBindings.findChildViewById(rootView, id);
      if (rcvBlue == null) {
        break missingId;
      }

      id = R.id.rcv_cyan;
      RectangleColorView rcvCyan = ViewBindings.findChildViewById(rootView, id);
      if (rcvCyan == null) {
        break missingId;
      }

      id = R.id.rcv_green;
      RectangleColorView rcvGreen = ViewBindings.findChildViewById(rootView, id);
      if (rcvGreen == null) {
        break missingId;
      }

      id = R.id.rcv_indigo;
      RectangleColorView rcvIndigo = ViewBindings.findChildViewById(rootView, id);
      if (rcvIndigo == null) {
        break missingId;
      }

      id = R.id.rcv_orange;
      RectangleColorView rcvOrange = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrange == null) {
        break missingId;
      }

      id = R.id.rcv_pink;
      RectangleColorView rcvPink = ViewBindings.findChildViewById(rootView, id);
      if (rcvPink == null) {
        break missingId;
      }

      id = R.id.rcv_red;
      RectangleColorView rcvRed = ViewBindings.findChildViewById(rootView, id);
      if (rcvRed == null) {
        break missingId;
      }

      id = R.id.rcv_white;
      RectangleColorView rcvWhite = ViewBindings.findChildViewById(rootView, id);
      if (rcvWhite == null) {
        break missingId;
      }

      id = R.id.rcv_yellow;
      RectangleColorView rcvYellow = ViewBindings.findChildViewById(rootView, id);
      if (rcvYellow == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      // The seekbar lookups come last, so a layout missing both seekbar1 and hsl_save reports
      // hsl_save, the earlier of the two in this sequence.
      id = R.id.seekbar1;
      SeekBarView seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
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

      // Reached only after all 28 lookups found a view; the root cast is the one remaining point
      // of failure and throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentHslBinding((RelativeLayout) rootView, b, colorValueView, editB, editG,
          editR, g, haloColorPicker, hslDeviceFan, hslDevicePower, hslDevicePower1, hslSave,
          llColorC, r, rcvAzure, rcvBlue, rcvCyan, rcvGreen, rcvIndigo, rcvOrange, rcvPink, rcvRed,
          rcvWhite, rcvYellow, rl, rlNoClick, seekbar1, seekbar2, seekbar3);
    }
    // getResourceName turns the numeric id into package:id/entry form, for example a name ending
    // in :id/seekbar2 when seekbar2 alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
