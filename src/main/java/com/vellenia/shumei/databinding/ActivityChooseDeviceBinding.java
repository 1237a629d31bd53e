/*
 * Gives typed access to the views of the activity_choose_device layout: ImageViews, a TextView,
 * LinearLayouts and two RecyclerViews under a LinearLayout root. inflate creates the layout and
 * passes it to bind, which finds each child by id in a fixed order and throws with the name of the
 * first one missing. The root is kept twice, as rootView for getRoot and as the public field main.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityChooseDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView devicesIv;

  @NonNull
  public final LinearLayout devicesLl;

  @NonNull
  public final ImageView groupsIv;

  @NonNull
  public final LinearLayout groupsLl;

  /**
   * Same object as the root; bind takes it from rootView instead of looking it up, so this view
   * can never be missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  /**
   * Private; bind is the only path to an instance, and only after every lookup has succeeded.
   */
  private ActivityChooseDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView confirmButton, @NonNull ImageView devicesIv,
      @NonNull LinearLayout devicesLl, @NonNull ImageView groupsIv,
      @NonNull LinearLayout groupsLl, @NonNull LinearLayout main, @NonNull RecyclerView rv1,
      @NonNull RecyclerView rv2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.confirmButton = confirmButton;
    this.devicesIv = devicesIv;
    this.devicesLl = devicesLl;
    this.groupsIv = groupsIv;
    this.groupsLl = groupsLl;
    this.main = main;
    this.rv1 = rv1;
    this.rv2 = rv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The view is added to parent afterwards only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, with id still set to
    // the id of that lookup.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.devices_iv;
      ImageView devicesIv = ViewBindings.findChildViewById(rootView, id);
      if (devicesIv == null) {
        break missingId;
      }

      id = R.id.devices_ll;
      LinearLayout devicesLl = ViewBindings.findChildViewById(rootView, id);
      if (devicesLl == null) {
        break missingId;
      }

      id = R.id.groups_iv;
      ImageView groupsIv = ViewBindings.findChildViewById(rootView, id);
      if (groupsIv == null) {
        break missingId;
      }

      id = R.id.groups_ll;
      LinearLayout groupsLl = ViewBindings.findChildViewById(rootView, id);
      if (groupsLl == null) {
        break missingId;
      }

      // No lookup for main, because the root view itself fills that role. No id is assigned, and
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv_2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      return new ActivityChooseDeviceBinding((LinearLayout) rootView, backIv, confirmButton,
          devicesIv, devicesLl, groupsIv, groupsLl, main, rv1, rv2);
    }
    // Reached only through a break; getResourceName turns the id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
