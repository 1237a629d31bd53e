/*
 * Binds the menu_view layout into typed fields for three item groups (device, user, xiezuo), each
 * made of a row LinearLayout, an ImageView and a TextView. bind looks up those nine children in
 * order, takes menuRoot directly from the root, then builds the binding. The first absent child
 * aborts with an exception naming it. The inflate overloads create the tree and pass its root to
 * bind.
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

public final class MenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final LinearLayout deviceLl;

  @NonNull
  public final TextView deviceTv;

  /**
   * Holds the same object as the private rootView, exposed here as a public field.
   */
  @NonNull
  public final LinearLayout menuRoot;

  @NonNull
  public final ImageView userIv;

  @NonNull
  public final LinearLayout userLl;

  @NonNull
  public final TextView userTv;

  @NonNull
  public final ImageView xiezuoIv;

  @NonNull
  public final LinearLayout xiezuoLl;

  @NonNull
  public final TextView xiezuoTv;

  /**
   * Several parameters share a type, so their order must match the argument order in bind; a swap
   * would compile but mix up the fields.
   */
  private MenuViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceIv,
      @NonNull LinearLayout deviceLl, @NonNull TextView deviceTv, @NonNull LinearLayout menuRoot,
      @NonNull ImageView userIv, @NonNull LinearLayout userLl, @NonNull TextView userTv,
      @NonNull ImageView xiezuoIv, @NonNull LinearLayout xiezuoLl, @NonNull TextView xiezuoTv) {
    this.rootView = rootView;
    this.deviceIv = deviceIv;
    this.deviceLl = deviceLl;
    this.deviceTv = deviceTv;
    this.menuRoot = menuRoot;
    this.userIv = userIv;
    this.userLl = userLl;
    this.userTv = userTv;
    this.xiezuoIv = xiezuoIv;
    this.xiezuoLl = xiezuoLl;
    this.xiezuoTv = xiezuoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only, and addView attaches afterwards, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static MenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.device_ll;
      LinearLayout deviceLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLl == null) {
        break missingId;
      }

      id = R.id.device_tv;
      TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, because findChildViewById only searches
      // below rootView. It needs no null check, but a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout menuRoot = (LinearLayout) rootView;

      id = R.id.user_iv;
      ImageView userIv = ViewBindings.findChildViewById(rootView, id);
      if (userIv == null) {
        break missingId;
      }

      id = R.id.user_ll;
      LinearLayout userLl = ViewBindings.findChildViewById(rootView, id);
      if (userLl == null) {
        break missingId;
      }

      id = R.id.user_tv;
      TextView userTv = ViewBindings.findChildViewById(rootView, id);
      if (userTv == null) {
        break missingId;
      }

      // The xiezuo group is checked last, so its ids appear in the error only when every device
      // and user view is present.
      id = R.id.xiezuo_iv;
      ImageView xiezuoIv = ViewBindings.findChildViewById(rootView, id);
      if (xiezuoIv == null) {
        break missingId;
      }

      id = R.id.xiezuo_ll;
      LinearLayout xiezuoLl = ViewBindings.findChildViewById(rootView, id);
      if (xiezuoLl == null) {
        break missingId;
      }

      id = R.id.xiezuo_tv;
      TextView xiezuoTv = ViewBindings.findChildViewById(rootView, id);
      if (xiezuoTv == null) {
        break missingId;
      }

      // The first argument and menuRoot are the same cast root object.
      return new MenuViewBinding((LinearLayout) rootView, deviceIv, deviceLl, deviceTv, menuRoot,
          userIv, userLl, userTv, xiezuoIv, xiezuoLl, xiezuoTv);
    }
    // Name resolution happens only on the failure path, for whichever id triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
