/*
 * Holds typed references to the views of the dialog_scene_add layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated tree to bind. Both routes end in bind, which
 * looks up each required child by id, stops at the first one that is absent, and otherwise passes
 * the whole set to the private constructor. The resulting object keeps those references in public
 * final fields and exposes the root RelativeLayout through getRoot. Instances share no state, and
 * nothing is cached between calls.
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
import com.vellenia.shumei.widgets.ArcSeekBarSjty;
import com.vellenia.shumei.widgets.HaloColorPicker;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.shumei.widgets.SeekBarView;
import com.vellenia.shumei.widgets.myEditText;

/**
 * Implements ViewBinding so that code which only knows the interface can still reach the root
 * through getRoot; each public field below is specific to this layout.
 */
public final class DialogSceneAddBinding implements ViewBinding {
  /**
   * This is the root of the layout. bind casts the root it receives to RelativeLayout, so a root
   * of any other class makes bind throw ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once by the constructor. bind passes no null value,
   * which is what the NonNull annotations promise to callers.
   */
  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView b;

  @NonNull
  public final LinearLayout cctLl;

  @NonNull
  public final TextView cctTv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final myEditText editB;

  @NonNull
  public final myEditText editG;

  @NonNull
  public final myEditText editR;

  @NonNull
  public final TextView g;

  @NonNull
  public final LinearLayout gmLl;

  @NonNull
  public final HaloColorPicker haloColorPicker;

  @NonNull
  public final ImageView hslDeviceFan;

  @NonNull
  public final ImageView hslDevicePower;

  @NonNull
  public final TextView hslSave;

  @NonNull
  public final TextView kValueTv;

  @NonNull
  public final LinearLayout llColorC;

  @NonNull
  public final TextView r;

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

  /**
   * Refers to the same object as rootView. bind takes it from the root instead of looking it up,
   * so it needs no presence check.
   */
  @NonNull
  public final RelativeLayout rlDeviceMoreDialog;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final SeekBarView seekbar1;

  @NonNull
  public final SeekBarView seekbar1Shl;

  /**
   * Unlike seekbar1 and seekbar3, this field is typed ArcSeekBarSjty, so the view under id
   * seekbar2 in this layout must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ArcSeekBarSjty seekbar2;

  /**
   * This field is typed HueSeekbarView, while seekbar1Shl and seekbar3Shl are SeekBarView; the
   * same class rule applies to the view under seekbar2_shl.
   */
  @NonNull
  public final HueSeekbarView seekbar2Shl;

  @NonNull
  public final SeekBarView seekbar3;

  @NonNull
  public final SeekBarView seekbar3Shl;

  @NonNull
  public final LinearLayout shlLl;

  @NonNull
  public final TextView shlTv;

  /**
   * The constructor is private, so instances come only from bind, where every argument is checked
   * for null. The constructor itself stores the references without any checks.
   */
  private DialogSceneAddBinding(@NonNull RelativeLayout rootView, @NonNull TextView addTv,
      @NonNull TextView b, @NonNull LinearLayout cctLl, @NonNull TextView cctTv,
      @NonNull LinearLayout contentLl, @NonNull myEditText editB, @NonNull myEditText editG,
      @NonNull myEditText editR, @NonNull TextView g, @NonNull LinearLayout gmLl,
      @NonNull HaloColorPicker haloColorPicker, @NonNull ImageView hslDeviceFan,
      @NonNull ImageView hslDevicePower, @NonNull TextView hslSave, @NonNull TextView kValueTv,
      @NonNull LinearLayout llColorC, @NonNull TextView r, @NonNull RectangleColorView rcvAzure,
      @NonNull RectangleColorView rcvBlue, @NonNull RectangleColorView rcvCyan,
      @NonNull RectangleColorView rcvGreen, @NonNull RectangleColorView rcvIndigo,
      @NonNull RectangleColorView rcvOrange, @NonNull RectangleColorView rcvPink,
      @NonNull RectangleColorView rcvRed, @NonNull RectangleColorView rcvWhite,
      @NonNull RectangleColorView rcvYellow, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlDeviceMoreDialog, @NonNull RecyclerView rv2,
      @NonNull RecyclerView rv3, @NonNull SeekBarView seekbar1, @NonNull SeekBarView seekbar1Shl,
      @NonNull ArcSeekBarSjty seekbar2, @NonNull HueSeekbarView seekbar2Shl,
      @NonNull SeekBarView seekbar3, @NonNull SeekBarView seekbar3Shl, @NonNull LinearLayout shlLl,
      @NonNull TextView shlTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.b = b;
    this.cctLl = cctLl;
    this.cctTv = cctTv;
    this.contentLl = contentLl;
    this.editB = editB;
    this.editG = editG;
    this.editR = editR;
    this.g = g;
    this.gmLl = gmLl;
    this.haloColorPicker = haloColorPicker;
    this.hslDeviceFan = hslDeviceFan;
    this.hslDevicePower = hslDevicePower;
    this.hslSave = hslSave;
    this.kValueTv = kValueTv;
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
    this.rlDeviceMoreDialog = rlDeviceMoreDialog;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.seekbar1 = seekbar1;
    this.seekbar1Shl = seekbar1Shl;
    this.seekbar2 = seekbar2;
    this.seekbar2Shl = seekbar2Shl;
    this.seekbar3 = seekbar3;
    this.seekbar3Shl = seekbar3Shl;
    this.shlLl = shlLl;
    this.shlTv = shlTv;
  }

  /**
   * Returns the same RelativeLayout that bind received. It is declared with a narrower type than
   * the View the interface names, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false; the returned
   * root is attached to nothing.
   */
  @NonNull
  public static DialogSceneAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static DialogSceneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and that root is what bind needs. parent is still passed so the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.dialog_scene_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws even though the root has already been added to
    // parent above, and the root stays attached.
    return bind(root);
  }

  /**
   * Works on any view tree, inflated here or elsewhere, as long as every required id exists below
   * rootView. findChildViewById searches the root's descendants, not the root itself.
   */
  @NonNull
  public static DialogSceneAddBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can read it. Because it is
    // set just before each lookup, an early exit leaves it naming the view that was missing.
    int id;
    // A successful pass returns from inside this block. Control reaches the lines after it only
    // through a break, that is, only when a lookup came back null.
    missingId: {
      id = R.id.add_tv;
      // The result type is inferred from the variable, so a view of an unrelated class under
      // add_tv throws ClassCastException here rather than coming back as null.
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first miss. If both b and shl_tv were absent,
      // the error would name only b.
      if (b == null) {
        break missingId;
      }

      id = R.id.cct_ll;
      LinearLayout cctLl = ViewBindings.findChildViewById(rootView, id);
      if (cctLl == null) {
        break missingId;
      }

      id = R.id.cct_tv;
      TextView cctTv = ViewBindings.findChildViewById(rootView, id);
      if (cctTv == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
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

      id = R.id.gm_ll;
      LinearLayout gmLl = ViewBindings.findChildViewById(rootView, id);
      if (gmLl == null) {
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

      id = R.id.hsl_save;
      TextView hslSave = ViewBindings.findChildViewById(rootView, id);
      if (hslSave == null) {
        break missingId;
      }

      id = R.id.k_value_tv;
      TextView kValueTv = ViewBindings.findChildViewById(rootView, id);
      if (kValueTv == null) {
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

      // The ten RectangleColorView lookups from here to rcv_yellow are each required; the layout
      // has to declare all ten ids, or bind fails at the first absent one.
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

      // Not looked up and not null-checked; the root itself fills this slot. The cast throws
      // ClassCastException when the root is not a RelativeLayout, and this happens only after
      // add_tv through rl have all been found.
      RelativeLayout rlDeviceMoreDialog = (RelativeLayout) rootView;

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv3;
      RecyclerView rv3 = ViewBindings.findChildViewById(rootView, id);
      if (rv3 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBarView seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar1_shl;
      SeekBarView seekbar1Shl = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1Shl == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      ArcSeekBarSjty seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar2_shl;
      HueSeekbarView seekbar2Shl = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2Shl == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar3_shl;
      SeekBarView seekbar3Shl = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3Shl == null) {
        break missingId;
      }

      id = R.id.shl_ll;
      LinearLayout shlLl = ViewBindings.findChildViewById(rootView, id);
      if (shlLl == null) {
        break missingId;
      }

      // This is the last lookup. Only once it succeeds can the constructor call below run.
      id = R.id.shl_tv;
      TextView shlTv = ViewBindings.findChildViewById(rootView, id);
      if (shlTv == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many neighbours share
      // a type, such as the ten RectangleColorView values or the four SeekBarView values, so a
      // swap would still compile but bind the wrong view to a field.
      return new DialogSceneAddBinding((RelativeLayout) rootView, addTv, b, cctLl, cctTv,
          contentLl, editB, editG, editR, g, gmLl, haloColorPicker, hslDeviceFan, hslDevicePower,
          hslSave, kValueTv, llColorC, r, rcvAzure, rcvBlue, rcvCyan, rcvGreen, rcvIndigo,
          rcvOrange, rcvPink, rcvRed, rcvWhite, rcvYellow, rl, rlDeviceMoreDialog, rv2, rv3,
          seekbar1, seekbar1Shl, seekbar2, seekbar2Shl, seekbar3, seekbar3Shl, shlLl, shlTv);
    }
    // getResourceName returns the full package:type/entry form, for example
    // com.vellenia.shumei:id/add_tv when add_tv is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups stop at the first miss, the message names exactly one id even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
