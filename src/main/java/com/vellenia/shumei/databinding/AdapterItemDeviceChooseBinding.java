/*
 * Maps the adapter_item_device_choose layout onto typed fields: a LinearLayout root with a
 * LinearLayout, a TextView and an ImageView as children. inflate creates the views. bind looks up
 * the three children by id and either returns a binding holding them with the root, or throws
 * naming the first id not found.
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

public final class AdapterItemDeviceChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectDeviceLl;

  @NonNull
  public final TextView deivceName;

  @NonNull
  public final ImageView select;

  /**
   * Private; only bind calls it, once all three children are confirmed non-null.
   */
  private AdapterItemDeviceChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectDeviceLl, @NonNull TextView deivceName,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.connectDeviceLl = connectDeviceLl;
    this.deivceName = deivceName;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDeviceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDeviceChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The explicit addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_device_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDeviceChooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The order is connect_device_ll, deivce_name, select. The first null ends the block with id
      // pointing at that view.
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

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new AdapterItemDeviceChooseBinding((LinearLayout) rootView, connectDeviceLl,
          deivceName, select);
    }
    // id is one of the three child ids, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
