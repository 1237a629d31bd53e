/*
 * Holds direct references to the views of the activity_add_device layout, so callers can reach
 * them without searching by id. inflate builds the layout and hands it to bind, which looks up
 * five required child views by id and fails with the resource name of the first one that is
 * missing. getRoot returns the root view itself.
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

public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addDevice;

  @NonNull
  public final ImageView addDeviceBack;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final TextView addDeviceTv2;

  @NonNull
  public final RelativeLayout createGroup;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addDevice, @NonNull ImageView addDeviceBack,
      @NonNull TextView addDeviceTv, @NonNull TextView addDeviceTv2,
      @NonNull RelativeLayout createGroup) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.addDeviceBack = addDeviceBack;
    this.addDeviceTv = addDeviceTv;
    this.addDeviceTv2 = addDeviceTv2;
    this.createGroup = createGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view itself; parent only supplies layout
    // parameters here. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on any break the id still names the view that
    // was not found.
    missingId: {
      id = R.id.add_device;
      RelativeLayout addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.add_device_back;
      ImageView addDeviceBack = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBack == null) {
        break missingId;
      }

      id = R.id.add_device_tv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.add_device_tv2;
      TextView addDeviceTv2 = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv2 == null) {
        break missingId;
      }

      id = R.id.create_group;
      RelativeLayout createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((LinearLayout) rootView, addDevice, addDeviceBack,
          addDeviceTv, addDeviceTv2, createGroup);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
