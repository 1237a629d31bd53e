/*
 * Gives typed access to the views of the activity_connect_device layout: a LinearLayout, an
 * AppCompatButton, two ImageViews and a RecyclerView under a LinearLayout root. inflate builds the
 * view tree, and bind resolves each child by id. bind stops at the first missing child and throws
 * a NullPointerException that names it.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addTipsLl;

  @NonNull
  public final AppCompatButton connect;

  @NonNull
  public final ImageView connectDeviceBack;

  @NonNull
  public final ImageView renewList;

  @NonNull
  public final RecyclerView rv;

  /**
   * Called only from bind, once all five children have been found.
   */
  private ActivityConnectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addTipsLl, @NonNull AppCompatButton connect,
      @NonNull ImageView connectDeviceBack, @NonNull ImageView renewList,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.addTipsLl = addTipsLl;
    this.connect = connect;
    this.connectDeviceBack = connectDeviceBack;
    this.renewList = renewList;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the root is added to
    // parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one sets id first, so the first absent view decides
    // the message.
    missingId: {
      id = R.id.add_tips_ll;
      LinearLayout addTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (addTipsLl == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_device_back;
      ImageView connectDeviceBack = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceBack == null) {
        break missingId;
      }

      id = R.id.renew_list;
      ImageView renewList = ViewBindings.findChildViewById(rootView, id);
      if (renewList == null) {
        break missingId;
      }

      // R.id.rv is also looked up by ActivityControlBinding; each search is limited to its own
      // root, so the shared id does not clash.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityConnectDeviceBinding((LinearLayout) rootView, addTipsLl, connect,
          connectDeviceBack, renewList, rv);
    }
    // Reached only after a break; the numeric id is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
