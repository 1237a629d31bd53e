/*
 * Binds the adapter_edit_group layout: a LinearLayout root with two TextViews and two ImageViews.
 * inflate creates the views, and bind resolves each by id in a fixed sequence. At the first miss,
 * bind throws a NullPointerException with that id's resource name. The resulting object only
 * exposes views already checked to exist.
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

public final class AdapterEditGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the add_device_type id, the same id the add-device row uses, not an edit_-prefixed
   * one.
   */
  @NonNull
  public final TextView addDeviceType;

  @NonNull
  public final TextView editDeviceName;

  @NonNull
  public final ImageView editDeviceSelect;

  @NonNull
  public final ImageView image;

  private AdapterEditGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView addDeviceType,
      @NonNull TextView editDeviceName, @NonNull ImageView editDeviceSelect,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.addDeviceType = addDeviceType;
    this.editDeviceName = editDeviceName;
    this.editDeviceSelect = editDeviceSelect;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the layout params. A true attachToParent adds
    // the view explicitly below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEditGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if only image is absent, the three earlier checks pass and image's name is reported.
    missingId: {
      id = R.id.add_device_type;
      TextView addDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceType == null) {
        break missingId;
      }

      id = R.id.edit_device_name;
      TextView editDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (editDeviceName == null) {
        break missingId;
      }

      id = R.id.edit_device_select;
      ImageView editDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (editDeviceSelect == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AdapterEditGroupBinding((LinearLayout) rootView, addDeviceType, editDeviceName,
          editDeviceSelect, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
