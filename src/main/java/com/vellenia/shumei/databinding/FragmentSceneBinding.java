/*
 * Binds the fragment_scene layout, whose root is a RelativeLayout, into typed fields for its seven
 * required child views. inflate creates the tree and passes the root to bind. bind finds each
 * child by id and constructs the binding only when none is missing; otherwise it throws with the
 * missing view's resource name. No field here aliases the root: every one comes from a child
 * lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addSceneTv;

  /**
   * Both contentLl and emptyLl are required, so a layout variant lacking either one makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView sceneDevicePower;

  @NonNull
  public final ImageView sceneDevicePower1;

  /**
   * Receives views that bind has already checked for null. The root must be a RelativeLayout,
   * which the cast in bind enforces.
   */
  private FragmentSceneBinding(@NonNull RelativeLayout rootView, @NonNull TextView addSceneTv,
      @NonNull LinearLayout contentLl, @NonNull LinearLayout emptyLl,
      @NonNull RelativeLayout rlNoClick, @NonNull RecyclerView rv,
      @NonNull ImageView sceneDevicePower, @NonNull ImageView sceneDevicePower1) {
    this.rootView = rootView;
    this.addSceneTv = addSceneTv;
    this.contentLl = contentLl;
    this.emptyLl = emptyLl;
    this.rlNoClick = rlNoClick;
    this.rv = rv;
    this.sceneDevicePower = sceneDevicePower;
    this.sceneDevicePower1 = sceneDevicePower1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Attaching happens through
   * addView, so root stays the inflated view, and a true attachToParent requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id of the first view not found, and the
    // remaining ids are never checked.
    missingId: {
      id = R.id.add_scene_tv;
      TextView addSceneTv = ViewBindings.findChildViewById(rootView, id);
      if (addSceneTv == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scene_device_power;
      ImageView sceneDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (sceneDevicePower == null) {
        break missingId;
      }

      id = R.id.scene_device_power1;
      ImageView sceneDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (sceneDevicePower1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root fails here with
      // ClassCastException, after all lookups have passed.
      return new FragmentSceneBinding((RelativeLayout) rootView, addSceneTv, contentLl, emptyLl,
          rlNoClick, rv, sceneDevicePower, sceneDevicePower1);
    }
    // Resolves the failing id to its resource name for the exception message, and only on this
    // error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
