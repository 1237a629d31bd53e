/*
 * Holds the views of the special-efficiency item layout: a ConstraintLayout root, one image view
 * and one text view. The inflate overloads build the layout and pass it to bind, which checks both
 * children before making the holder. getRoot returns the same ConstraintLayout that fxLl points
 * at.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class AdapterSpecialEfficiencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fxLl;

  @NonNull
  public final ImageView ivSpecialEfficiency;

  @NonNull
  public final TextView tvSpecialEfficiency;

  private AdapterSpecialEfficiencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fxLl, @NonNull ImageView ivSpecialEfficiency,
      @NonNull TextView tvSpecialEfficiency) {
    this.rootView = rootView;
    this.fxLl = fxLl;
    this.ivSpecialEfficiency = ivSpecialEfficiency;
    this.tvSpecialEfficiency = tvSpecialEfficiency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialEfficiencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialEfficiencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the new item root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_special_efficiency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialEfficiencyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // fxLl is the root cast, not a child lookup, so it can never trigger the missing-id path. A
      // root that is not a ConstraintLayout throws ClassCastException here, before any child is
      // checked.
      ConstraintLayout fxLl = (ConstraintLayout) rootView;

      id = R.id.iv_special_efficiency;
      ImageView ivSpecialEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialEfficiency == null) {
        break missingId;
      }

      id = R.id.tv_special_efficiency;
      TextView tvSpecialEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialEfficiency == null) {
        break missingId;
      }

      return new AdapterSpecialEfficiencyBinding((ConstraintLayout) rootView, fxLl,
          ivSpecialEfficiency, tvSpecialEfficiency);
    }
    // id holds whichever of the two ids failed; for example, it is R.id.tv_special_efficiency if
    // the image was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
