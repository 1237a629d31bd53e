/*
 * Binds the fragment_cct layout, whose root is a NestedScrollView, to typed references for
 * thirteen of its descendants. The inflate overloads inflate the layout and hand the root to bind;
 * bind can also be called directly on a tree inflated elsewhere. bind looks the views up one by
 * one in a fixed order and leaves at the first null result, turning that id into a
 * NullPointerException message. When all are present, it builds one instance whose public final
 * fields hold the references and whose getRoot returns the root. No field here aliases the root,
 * so the root is reachable only through getRoot.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.SeekBarView;

public final class FragmentCctBinding implements ViewBinding {
  /**
   * bind casts the root it receives to NestedScrollView only when building the instance. A root of
   * another class therefore fails with ClassCastException only after every lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView cctDeviceFan;

  @NonNull
  public final ImageView cctDevicePower;

  @NonNull
  public final ImageView cctDevicePower1;

  /**
   * Typed AppCompatButton, so the view under cct_save must be of that class or a subclass, or bind
   * throws ClassCastException at that lookup.
   */
  @NonNull
  public final AppCompatButton cctSave;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final SeekBarView seekbar1;

  @NonNull
  public final SeekBarView seekbar2;

  @NonNull
  public final LinearLayout seekbar2Ll;

  @NonNull
  public final SeekBarView seekbar3;

  @NonNull
  public final LinearLayout seekbar3Ll;

  /**
   * The constructor is private so that bind, which rejects any null view, is the only way to build
   * an instance.
   */
  private FragmentCctBinding(@NonNull NestedScrollView rootView, @NonNull ImageView cctDeviceFan,
      @NonNull ImageView cctDevicePower, @NonNull ImageView cctDevicePower1,
      @NonNull AppCompatButton cctSave, @NonNull RelativeLayout rlNoClick,
      @NonNull RecyclerView rv1, @NonNull RecyclerView rv2, @NonNull RecyclerView rv3,
      @NonNull SeekBarView seekbar1, @NonNull SeekBarView seekbar2,
      @NonNull LinearLayout seekbar2Ll, @NonNull SeekBarView seekbar3,
      @NonNull LinearLayout seekbar3Ll) {
    this.rootView = rootView;
    this.cctDeviceFan = cctDeviceFan;
    this.cctDevicePower = cctDevicePower;
    this.cctDevicePower1 = cctDevicePower1;
    this.cctSave = cctSave;
    this.rlNoClick = rlNoClick;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar2Ll = seekbar2Ll;
    this.seekbar3 = seekbar3;
    this.seekbar3Ll = seekbar3Ll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Narrower than the View return type declared by ViewBinding, so callers get the scroll view
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, which bind needs. parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cct, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    // If bind throws, a root already added to parent above stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCctBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this labeled block early only through a break on a null lookup; a full pass
    // returns from inside it.
    missingId: {
      id = R.id.cct_device_fan;
      // The view type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException instead of yielding null.
      ImageView cctDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceFan == null) {
        break missingId;
      }

      id = R.id.cct_device_power;
      ImageView cctDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (cctDevicePower == null) {
        break missingId;
      }

      id = R.id.cct_device_power1;
      ImageView cctDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (cctDevicePower1 == null) {
        break missingId;
      }

      id = R.id.cct_save;
      AppCompatButton cctSave = ViewBindings.findChildViewById(rootView, id);
      if (cctSave == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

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

      id = R.id.seekbar2;
      SeekBarView seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar2_ll;
      LinearLayout seekbar2Ll = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2Ll == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar3_ll;
      LinearLayout seekbar3Ll = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3Ll == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. The three RecyclerView values
      // and the three SeekBarView values share types, so swapping any two of them would compile
      // and bind the wrong view.
      return new FragmentCctBinding((NestedScrollView) rootView, cctDeviceFan, cctDevicePower,
          cctDevicePower1, cctSave, rlNoClick, rv1, rv2, rv3, seekbar1, seekbar2, seekbar2Ll,
          seekbar3, seekbar3Ll);
    }
    // id still holds the last value set before the break, which is the id of the first view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads, for example, "Missing required view with ID:
    // com.vellenia.shumei:id/rv1".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
