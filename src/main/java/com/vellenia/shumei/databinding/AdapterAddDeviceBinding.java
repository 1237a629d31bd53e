/*
 * Binds the adapter_add_device layout, a LinearLayout root with two TextViews and two ImageViews.
 * inflate produces the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and, on the first miss, throws with that id's resource name. Otherwise it returns a
 * binding whose final fields reference those views.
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

public final class AdapterAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceName;

  @NonNull
  public final ImageView addDeviceSelect;

  @NonNull
  public final TextView addDeviceType;

  @NonNull
  public final ImageView image;

  /**
   * Reached only through bind, after all four lookups have succeeded.
   */
  private AdapterAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView addDeviceName,
      @NonNull ImageView addDeviceSelect, @NonNull TextView addDeviceType,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.addDeviceName = addDeviceName;
    this.addDeviceSelect = addDeviceSelect;
    this.addDeviceType = addDeviceType;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater only borrows layout params from parent.
    // Attaching, if asked for, is the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups run name, select, type, image. If several views are missing, only the first in
      // this order is reported.
      id = R.id.add_device_name;
      TextView addDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceName == null) {
        break missingId;
      }

      id = R.id.add_device_select;
      ImageView addDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceSelect == null) {
        break missingId;
      }

      id = R.id.add_device_type;
      TextView addDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceType == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new AdapterAddDeviceBinding((LinearLayout) rootView, addDeviceName, addDeviceSelect,
          addDeviceType, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
