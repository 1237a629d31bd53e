/*
 * Gives typed access to the adapter_cct_button layout, a LinearLayout root around a single
 * AppCompatButton. inflate builds the tree, and bind confirms the button exists by id before
 * wrapping root and button together.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class AdapterCctButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; bind refuses to build the binding without it.
   */
  @NonNull
  public final AppCompatButton cctButton;

  private AdapterCctButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cctButton) {
    this.rootView = rootView;
    this.cctButton = cctButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCctButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCctButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. The view is added to it below when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_cct_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCctButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.cct_button;
      AppCompatButton cctButton = ViewBindings.findChildViewById(rootView, id);
      if (cctButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new AdapterCctButtonBinding((LinearLayout) rootView, cctButton);
    }
    // Only cct_button can fail, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
