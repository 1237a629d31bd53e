/*
 * Gives typed access to the views of the activity_main layout, including a nested binding for the
 * view with id include1. The inflate overloads create the tree from R.layout.activity_main and
 * pass its root to bind. bind looks up seventeen ids in order, wraps the include1 view with
 * MenuViewBinding.bind, and only then builds the instance. The first id that cannot be found stops
 * the process with a NullPointerException naming it. Once built, every field is final, so callers
 * read references that never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root ConstraintLayout returned by getRoot. Unlike the other fields, it is not found by id, but
   * cast from the argument of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addDevice1;

  @NonNull
  public final ImageView addDevice11;

  @NonNull
  public final ImageView addDevice12;

  @NonNull
  public final ImageView addDevice2;

  @NonNull
  public final ImageView allPower;

  @NonNull
  public final ImageView appInfo;

  @NonNull
  public final ImageView devicesIv;

  @NonNull
  public final LinearLayout devicesLl;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView groupsIv;

  @NonNull
  public final LinearLayout groupsLl;

  @NonNull
  public final RelativeLayout guidenceLl;

  /**
   * Holds the binding created from the include1 view, not the view itself. The raw view is not
   * kept in any field of this class.
   */
  @NonNull
  public final MenuViewBinding include1;

  @NonNull
  public final ImageView ivGuidence;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  /**
   * Private; bind is the only caller and passes the MenuViewBinding it built, not the include1
   * view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addDevice1,
      @NonNull ImageView addDevice11, @NonNull ImageView addDevice12,
      @NonNull ImageView addDevice2, @NonNull ImageView allPower, @NonNull ImageView appInfo,
      @NonNull ImageView devicesIv, @NonNull LinearLayout devicesLl, @NonNull LinearLayout emptyLl,
      @NonNull TextView emptyTv, @NonNull ImageView groupsIv, @NonNull LinearLayout groupsLl,
      @NonNull RelativeLayout guidenceLl, @NonNull MenuViewBinding include1,
      @NonNull ImageView ivGuidence, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2) {
    this.rootView = rootView;
    this.addDevice1 = addDevice1;
    this.addDevice11 = addDevice11;
    this.addDevice12 = addDevice12;
    this.addDevice2 = addDevice2;
    this.allPower = allPower;
    this.appInfo = appInfo;
    this.devicesIv = devicesIv;
    this.devicesLl = devicesLl;
    this.emptyLl = emptyLl;
    this.emptyTv = emptyTv;
    this.groupsIv = groupsIv;
    this.groupsLl = groupsLl;
    this.guidenceLl = guidenceLl;
    this.include1 = include1;
    this.ivGuidence = ivGuidence;
    this.rv1 = rv1;
    this.rv2 = rv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; if it were true, LayoutInflater
    // would return parent and bind would run on the wrong view. Attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // Ids are checked in field-name order, so add_device_11 and add_device_12 are looked up
      // before add_device_2. With several ids missing, the one reported is the first in this
      // order.
      id = R.id.add_device_1;
      ImageView addDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice1 == null) {
        break missingId;
      }

      id = R.id.add_device_11;
      ImageView addDevice11 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice11 == null) {
        break missingId;
      }

      id = R.id.add_device_12;
      ImageView addDevice12 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice12 == null) {
        break missingId;
      }

      id = R.id.add_device_2;
      ImageView addDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice2 == null) {
        break missingId;
      }

      id = R.id.all_power;
      ImageView allPower = ViewBindings.findChildViewById(rootView, id);
      if (allPower == null) {
        break missingId;
      }

      id = R.id.app_info;
      ImageView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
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

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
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

      id = R.id.guidence_ll;
      // The generic return is checked against RelativeLayout at this assignment. A view of another
      // class under guidence_ll throws ClassCastException instead of breaking out.
      RelativeLayout guidenceLl = ViewBindings.findChildViewById(rootView, id);
      if (guidenceLl == null) {
        break missingId;
      }

      id = R.id.include1;
      // Looked up as a plain View because only MenuViewBinding.bind needs it. Its null check still
      // reports include1 itself if the include is absent.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // This runs before iv_guidence, rv_1 and rv_2 are looked up, so anything thrown while
      // binding the included view surfaces ahead of a missing later id.
      MenuViewBinding binding_include1 = MenuViewBinding.bind(include1);

      id = R.id.iv_guidence;
      ImageView ivGuidence = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidence == null) {
        break missingId;
      }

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

      // The cast of rootView happens only here, after all lookups. A root that is not a
      // ConstraintLayout passes every check and then fails with ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, addDevice1, addDevice11,
          addDevice12, addDevice2, allPower, appInfo, devicesIv, devicesLl, emptyLl, emptyTv,
          groupsIv, groupsLl, guidenceLl, binding_include1, ivGuidence, rv1, rv2);
    }
    // Translates the failing id into its resource name so the message names the view, for example
    // ending in id/rv_2, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
