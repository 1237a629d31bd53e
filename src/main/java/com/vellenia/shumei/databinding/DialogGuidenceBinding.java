/*
 * Binds the dialog_guidence layout: a RelativeLayout root holding one required image view, with
 * the root also exposed as rlPlayTimeDialog. inflate creates the layout and calls bind, which
 * throws with the name iv_guidence if that image is absent.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogGuidenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuidence;

  @NonNull
  public final RelativeLayout rlPlayTimeDialog;

  private DialogGuidenceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGuidence,
      @NonNull RelativeLayout rlPlayTimeDialog) {
    this.rootView = rootView;
    this.ivGuidence = ivGuidence;
    this.rlPlayTimeDialog = rlPlayTimeDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuidenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller is free to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is this layout's root. When
    // attachToParent is true, the root is added to a parent that must not be null.
    View root = inflater.inflate(R.layout.dialog_guidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidenceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_guidence;
      ImageView ivGuidence = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidence == null) {
        break missingId;
      }

      // This is the root cast to RelativeLayout, not a child lookup, so it needs no id check and
      // is the same object getRoot returns.
      RelativeLayout rlPlayTimeDialog = (RelativeLayout) rootView;

      return new DialogGuidenceBinding((RelativeLayout) rootView, ivGuidence, rlPlayTimeDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
