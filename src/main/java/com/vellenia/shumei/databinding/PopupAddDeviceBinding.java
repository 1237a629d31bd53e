/*
 * Wraps the popup_add_device layout so callers reach its root and its two LinearLayout rows
 * through typed fields. Both inflate overloads end in bind, which does the lookups. bind builds
 * the object only when every required child is found, so an instance never holds a null view.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class PopupAddDeviceBinding implements ViewBinding {
  /**
   * The object handed to bind, cast to LinearLayout; getRoot returns it so the caller can place
   * the whole layout in a window or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llAddGroup;

  private PopupAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAddDevice,
      @NonNull LinearLayout llAddGroup) {
    this.rootView = rootView;
    this.llAddDevice = llAddDevice;
    this.llAddGroup = llAddGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can resolve the root's layout params against it,
    // while attaching is left to addView below; calling with attachToParent true and a null parent
    // throws there.
    View root = inflater.inflate(R.layout.popup_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, R.id.ll_add_device);
      if (llAddDevice == null) {
        id = R.id.ll_add_device;
        break missingId;
      }

      LinearLayout llAddGroup = ViewBindings.findChildViewById(rootView, R.id.ll_add_group);
      if (llAddGroup == null) {
        id = R.id.ll_add_group;
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new PopupAddDeviceBinding((LinearLayout) rootView, llAddDevice, llAddGroup);
    }
    // getResourceName turns the int ID back into a package:type/name string, so a missing
    // ll_add_group gives a message ending in ":id/ll_add_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
