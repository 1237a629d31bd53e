/*
 * Wraps the scene list item layout, a LinearLayout root with five text views and one image view,
 * in a holder whose public final fields point straight at those children. Callers either use an
 * inflate overload, which builds the layout and then calls bind, or call bind on a view they have
 * already inflated. bind checks every child in a fixed order and creates the holder only when all
 * of them are found. Because every field is final and set once, a holder always refers to the one
 * view tree it was bound to.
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

public final class AdapterItemSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sceneData1;

  @NonNull
  public final TextView sceneData2;

  @NonNull
  public final TextView sceneData3;

  @NonNull
  public final TextView sceneDesc;

  @NonNull
  public final ImageView sceneMore;

  @NonNull
  public final TextView sceneName;

  private AdapterItemSceneBinding(@NonNull LinearLayout rootView, @NonNull TextView sceneData1,
      @NonNull TextView sceneData2, @NonNull TextView sceneData3, @NonNull TextView sceneDesc,
      @NonNull ImageView sceneMore, @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.sceneData1 = sceneData1;
    this.sceneData2 = sceneData2;
    this.sceneData3 = sceneData3;
    this.sceneDesc = sceneDesc;
    this.sceneMore = sceneMore;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is never attached.
   */
  @NonNull
  public static AdapterItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent and bind needs the new root. Adding the root by hand afterwards still keeps the
    // layout params that came from the parent. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSceneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that child's id. For
    // example, if scene_data1 and scene_data2 are found but scene_data3 is not, id holds
    // R.id.scene_data3 and the lookups from scene_desc onward never run.
    missingId: {
      id = R.id.scene_data1;
      TextView sceneData1 = ViewBindings.findChildViewById(rootView, id);
      if (sceneData1 == null) {
        break missingId;
      }

      id = R.id.scene_data2;
      TextView sceneData2 = ViewBindings.findChildViewById(rootView, id);
      if (sceneData2 == null) {
        break missingId;
      }

      id = R.id.scene_data3;
      TextView sceneData3 = ViewBindings.findChildViewById(rootView, id);
      if (sceneData3 == null) {
        break missingId;
      }

      id = R.id.scene_desc;
      TextView sceneDesc = ViewBindings.findChildViewById(rootView, id);
      if (sceneDesc == null) {
        break missingId;
      }

      id = R.id.scene_more;
      ImageView sceneMore = ViewBindings.findChildViewById(rootView, id);
      if (sceneMore == null) {
        break missingId;
      }

      id = R.id.scene_name;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // even after every child was found.
      return new AdapterItemSceneBinding((LinearLayout) rootView, sceneData1, sceneData2,
          sceneData3, sceneDesc, sceneMore, sceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
