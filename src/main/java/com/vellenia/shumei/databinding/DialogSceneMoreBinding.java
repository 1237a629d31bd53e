/*
 * Binds the dialog_scene_more layout. The inflate overloads inflate it and pass the root to bind,
 * which looks up three required TextViews and uses the root itself as a fourth reference. A
 * missing view stops bind with a NullPointerException naming it; otherwise the references come
 * back in one object with final fields.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogSceneMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView deleteScene;

  @NonNull
  public final TextView renameScene;

  /**
   * This is the same object as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout rlSceneMoreDialog;

  private DialogSceneMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView deleteScene, @NonNull TextView renameScene,
      @NonNull RelativeLayout rlSceneMoreDialog) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.deleteScene = deleteScene;
    this.renameScene = renameScene;
    this.rlSceneMoreDialog = rlSceneMoreDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root. Attaching, when asked,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scene_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneMoreBinding bind(@NonNull View rootView) {
    int id;
    // Only a break reaches the code after this block. The lookups run cancel_tv, delete_scene,
    // rename_scene in that order, and id holds the first one that came back null.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.delete_scene;
      TextView deleteScene = ViewBindings.findChildViewById(rootView, id);
      if (deleteScene == null) {
        break missingId;
      }

      id = R.id.rename_scene;
      TextView renameScene = ViewBindings.findChildViewById(rootView, id);
      if (renameScene == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout; this runs only
      // after all three TextViews were found.
      RelativeLayout rlSceneMoreDialog = (RelativeLayout) rootView;

      return new DialogSceneMoreBinding((RelativeLayout) rootView, cancelTv, deleteScene,
          renameScene, rlSceneMoreDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
