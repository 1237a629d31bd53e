/*
 * Binds the adapter_item_device_group layout, a LinearLayout root with a LinearLayout, a TextView
 * and four ImageViews as children. inflate creates the tree. bind resolves the children by id and
 * keeps them in final fields, throwing a NullPointerException with the resource name of the first
 * missing id. item_root is not looked up: it is the root view itself, so the binding fills seven
 * public view fields from six lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class AdapterItemDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectDeviceLl;

  @NonNull
  public final TextView deivceName;

  @NonNull
  public final ImageView deviceGroupLock;

  @NonNull
  public final ImageView deviceStatus;

  /**
   * The same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView select;

  private AdapterItemDeviceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectDeviceLl, @NonNull TextView deivceName,
      @NonNull ImageView deviceGroupLock, @NonNull ImageView deviceStatus,
      @NonNull LinearLayout itemRoot, @NonNull ImageView ivMore, @NonNull ImageView select) {
    this.rootView = rootView;
    this.connectDeviceLl = connectDeviceLl;
    this.deivceName = deivceName;
    this.deviceGroupLock = deviceGroupLock;
    this.deviceStatus = deviceStatus;
    this.itemRoot = itemRoot;
    this.ivMore = ivMore;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, since attachToRoot is false. A true attachToParent
    // then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.adapter_item_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDeviceGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups go connect_device_ll, deivce_name, device_group_lock, device_status, iv_more,
    // select; the first missing one is reported.
    missingId: {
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

      id = R.id.device_group_lock;
      ImageView deviceGroupLock = ViewBindings.findChildViewById(rootView, id);
      if (deviceGroupLock == null) {
        break missingId;
      }

      id = R.id.device_status;
      ImageView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      // itemRoot reuses the root through a cast instead of a lookup, so it equals getRoot(). This
      // step sets no id because it cannot break out.
      LinearLayout itemRoot = (LinearLayout) rootView;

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

      // rootView and itemRoot are passed as the same view, cast to LinearLayout; a different root
      // type throws ClassCastException.
      return new AdapterItemDeviceGroupBinding((LinearLayout) rootView, connectDeviceLl, deivceName,
          deviceGroupLock, deviceStatus, itemRoot, ivMore, select);
    }
    // id never names item_root here, since only the six lookups can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
