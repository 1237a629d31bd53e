/*
 * Wraps the view_colour_atla layout, whose root is a ConstraintLayout, exposing an inner
 * ConstraintLayout, an ImageView and two TextViews. clParent is also exposed and is the root
 * itself rather than a looked-up child. Both inflate overloads pass the new view to bind. bind
 * checks the four looked-up children in order and throws a NullPointerException naming the first
 * one absent.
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

public final class ViewColourAtlaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found beneath the root, a different view from clParent.
   */
  @NonNull
  public final ConstraintLayout clColourAtla;

  /**
   * Always the same object as rootView, so changes made through clParent and through getRoot act
   * on one view.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final TextView tvColourAtlaName;

  @NonNull
  public final TextView tvTypeName;

  private ViewColourAtlaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clColourAtla, @NonNull ConstraintLayout clParent,
      @NonNull ImageView ivView, @NonNull TextView tvColourAtlaName, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.clColourAtla = clColourAtla;
    this.clParent = clParent;
    this.ivView = ivView;
    this.tvColourAtlaName = tvColourAtlaName;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColourAtlaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColourAtlaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params, and with
    // attachToParent true it must be non-null for addView below.
    View root = inflater.inflate(R.layout.view_colour_atla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColourAtlaBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      ConstraintLayout clColourAtla = ViewBindings.findChildViewById(rootView, R.id.cl_colour_atla);
      if (clColourAtla == null) {
        id = R.id.cl_colour_atla;
        break missingId;
      }

      // No lookup is made because findChildViewById searches only the root's descendants and would
      // not match the root; this is also why clParent can never be reported missing. A root that
      // is not a ConstraintLayout fails this cast before the later lookups run.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      ImageView ivView = ViewBindings.findChildViewById(rootView, R.id.iv_view);
      if (ivView == null) {
        id = R.id.iv_view;
        break missingId;
      }

      TextView tvColourAtlaName = ViewBindings.findChildViewById(rootView, R.id.tv_colour_atla_name);
      if (tvColourAtlaName == null) {
        id = R.id.tv_colour_atla_name;
        break missingId;
      }

      TextView tvTypeName = ViewBindings.findChildViewById(rootView, R.id.tv_type_name);
      if (tvTypeName == null) {
        id = R.id.tv_type_name;
        break missingId;
      }

      return new ViewColourAtlaBinding((ConstraintLayout) rootView, clColourAtla, clParent, ivView,
          tvColourAtlaName, tvTypeName);
    }
    // getResourceName yields package:type/name, so a missing iv_view produces a message ending in
    // ":id/iv_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
