/*
 * Gives typed access to the ten child views of the activity_control layout under a LinearLayout
 * root, among them a FrameLayout, a RecyclerView, four RelativeLayouts and three ImageViews.
 * inflate creates the layout and passes it to bind, which finds each child by id in a fixed order.
 * The first missing child stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final ImageView fanIv;

  /**
   * A FrameLayout found by the id fragment; like every field here, it is non-null once bind
   * returns.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView onoffIv;

  @NonNull
  public final RecyclerView rv;

  /**
   * title1 to title4 come from four separate lookups; a layout that lacks any one of them makes
   * bind throw.
   */
  @NonNull
  public final RelativeLayout title1;

  @NonNull
  public final RelativeLayout title2;

  @NonNull
  public final RelativeLayout title3;

  @NonNull
  public final RelativeLayout title4;

  /**
   * Private; instances come only from bind.
   */
  private ActivityControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView controlTitle, @NonNull ImageView fanIv, @NonNull FrameLayout fragment,
      @NonNull ImageView onoffIv, @NonNull RecyclerView rv, @NonNull RelativeLayout title1,
      @NonNull RelativeLayout title2, @NonNull RelativeLayout title3,
      @NonNull RelativeLayout title4) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.controlTitle = controlTitle;
    this.fanIv = fanIv;
    this.fragment = fragment;
    this.onoffIv = onoffIv;
    this.rv = rv;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false. The view is added to parent next only when attachToParent is
    // true, and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id holds the view that was not found.
    // For example, a layout without title3 reports the resource name of R.id.title3.
    missingId: {
      // back_iv is also looked up by ActivityChooseDeviceBinding; because the search stays within
      // rootView, both layouts can use the same id.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.fan_iv;
      ImageView fanIv = ViewBindings.findChildViewById(rootView, id);
      if (fanIv == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.onoff_iv;
      ImageView onoffIv = ViewBindings.findChildViewById(rootView, id);
      if (onoffIv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title1;
      RelativeLayout title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      RelativeLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      RelativeLayout title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      RelativeLayout title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type throws ClassCastException
      // here even after every child was found.
      return new ActivityControlBinding((LinearLayout) rootView, backIv, controlTitle, fanIv,
          fragment, onoffIv, rv, title1, title2, title3, title4);
    }
    // Reached only through a break; getResourceName gives the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
