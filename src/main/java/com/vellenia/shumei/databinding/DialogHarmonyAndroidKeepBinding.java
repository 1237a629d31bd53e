/*
 * Binds the dialog_message layout to typed fields. The inflate overloads build the view tree from
 * that layout, add it to a parent only on request, and pass the root to bind. bind finds the four
 * child text views and wraps them with the root in an immutable instance. Callers then reach the
 * title, message and the two action views through the public fields, and the whole tree through
 * getRoot.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogHarmonyAndroidKeepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView etSceneName;

  @NonNull
  public final CheckBox noTipsAgain;

  @NonNull
  public final TextView saveSceneCancel;

  @NonNull
  public final TextView saveSceneComfirm;

  private DialogHarmonyAndroidKeepBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView etSceneName, @NonNull CheckBox noTipsAgain,
      @NonNull TextView saveSceneCancel, @NonNull TextView saveSceneComfirm) {
    this.rootView = rootView;
    this.etSceneName = etSceneName;
    this.noTipsAgain = noTipsAgain;
    this.saveSceneCancel = saveSceneCancel;
    this.saveSceneComfirm = saveSceneComfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHarmonyAndroidKeepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHarmonyAndroidKeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_harmony_android_keep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHarmonyAndroidKeepBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView etSceneName = ViewBindings.findChildViewById(rootView, R.id.et_scene_name);
      if (etSceneName == null) {
        id = R.id.et_scene_name;
        break missingId;
      }

      CheckBox noTipsAgain = ViewBindings.findChildViewById(rootView, R.id.no_tips_again);
      if (noTipsAgain == null) {
        id = R.id.no_tips_again;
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

      return new DialogHarmonyAndroidKeepBinding((RelativeLayout) rootView, etSceneName, noTipsAgain,
          saveSceneCancel, saveSceneComfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
