/*
 * Binds the dialog_save_scene layout to typed fields: one edit field and two text actions under a
 * RelativeLayout root. inflate creates the views, optionally adds the root to a parent, and passes
 * it to bind. bind returns an instance holding the root and the three children, or throws if any
 * child is absent.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogSaveSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSceneName;

  @NonNull
  public final TextView saveSceneCancel;

  @NonNull
  public final TextView saveSceneComfirm;

  private DialogSaveSceneBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSceneName,
      @NonNull TextView saveSceneCancel, @NonNull TextView saveSceneComfirm) {
    this.rootView = rootView;
    this.etSceneName = etSceneName;
    this.saveSceneCancel = saveSceneCancel;
    this.saveSceneComfirm = saveSceneComfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies layout params, so width, height and margins set on
    // the layout's top element are not applied until the root is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to create fitting layout params while attach is false; the following step
    // does the adding itself, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSceneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Here the view with this ID must be an EditText, because the generic lookup result is cast
      // to the variable's type on assignment.
      EditText etSceneName = ViewBindings.findChildViewById(rootView, R.id.et_scene_name);
      if (etSceneName == null) {
        id = R.id.et_scene_name;
        break missingId;
      }

      TextView saveSceneCancel = ViewBindings.findChildViewById(rootView, R.id.save_scene_cancel);
      if (saveSceneCancel == null) {
        id = R.id.save_scene_cancel;
        break missingId;
      }

      TextView saveSceneComfirm = ViewBindings.findChildViewById(rootView, R.id.save_scene_comfirm);
      if (saveSceneComfirm == null) {
        id = R.id.save_scene_comfirm;
        break missingId;
      }

      // The root cast follows the three successful lookups; a root of another type throws
      // ClassCastException.
      return new DialogSaveSceneBinding((RelativeLayout) rootView, etSceneName, saveSceneCancel,
          saveSceneComfirm);
    }
    // Reached only by a break, so id holds the failing view's ID; if only save_scene_comfirm is
    // absent, the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
