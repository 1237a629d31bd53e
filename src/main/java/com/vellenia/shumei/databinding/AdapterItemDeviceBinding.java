/*
 * Binds the adapter_item_device layout, a ConstraintLayout root holding two LinearLayouts, a
 * TextView and three ImageViews. inflate builds the tree, and bind fetches the six children by id
 * in order. bind throws a NullPointerException naming the first missing child; on success it
 * yields a binding whose final fields point at each view. Unlike in the group row, item_root here
 * is a separate child found by id, not the root.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class AdapterItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout connectDeviceLl;

  @NonNull
  public final TextView deivceName;

  @NonNull
  public final ImageView deviceStatus;

  /**
   * A child found by the item_root id, so it is a different object from getRoot().
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView select;

  private AdapterItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout connectDeviceLl, @NonNull TextView deivceName,
      @NonNull ImageView deviceStatus, @NonNull LinearLayout itemRoot, @NonNull ImageView ivMore,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.connectDeviceLl = connectDeviceLl;
    this.deivceName = deivceName;
    this.deviceStatus = deviceStatus;
    this.itemRoot = itemRoot;
    this.ivMore = ivMore;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows layout params from parent. Attaching is the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The six checks run in declaration order. With both iv_more and select missing, only
      // iv_more is reported, because the first break ends the block.
      id = R.id.connect_device_ll;
      LinearLayout connectDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceLl == null) {
        break missingId;
      }

      id = R.id.deivce_name;
      TextView deivceName = ViewBindings.findChildViewById(rootView, id);
      if (deivceName == null) {
        break missingId;
      }

      id = R.id.device_status;
      ImageView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.item_root;
      LinearLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdapterItemDeviceBinding((ConstraintLayout) rootView, connectDeviceLl, deivceName,
          deviceStatus, itemRoot, ivMore, select);
    }
    // Turns the int id into its resource name, so the message identifies the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
