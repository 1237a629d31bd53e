/*
 * Wraps the activity_start layout in typed view references. inflate builds the view tree and hands
 * its root to bind, which looks up the logo, select and two TextView children by id and stops at
 * the first one that is missing. The finished object keeps the root and each child in final
 * fields, so callers reach the views without repeating lookups. The root must be a
 * ConstraintLayout, and it also serves as the main field.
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

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView viewYinsizhengce;

  @NonNull
  public final TextView viewYonghuxieyi;

  /**
   * Private, so instances only come from bind, which has already checked every child for null.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ConstraintLayout main, @NonNull ImageView select,
      @NonNull TextView viewYinsizhengce, @NonNull TextView viewYonghuxieyi) {
    this.rootView = rootView;
    this.logo = logo;
    this.main = main;
    this.select = select;
    this.viewYinsizhengce = viewYinsizhengce;
    this.viewYonghuxieyi = viewYonghuxieyi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater only takes layout params from parent and
    // does not add the view. Attaching is left to the next step, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // main is the root itself, not a child lookup, so main and getRoot() return the same object.
      // The cast throws ClassCastException if the root is another view type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.view_yinsizhengce;
      TextView viewYinsizhengce = ViewBindings.findChildViewById(rootView, id);
      if (viewYinsizhengce == null) {
        break missingId;
      }

      id = R.id.view_yonghuxieyi;
      TextView viewYonghuxieyi = ViewBindings.findChildViewById(rootView, id);
      if (viewYonghuxieyi == null) {
        break missingId;
      }

      return new ActivityStartBinding((ConstraintLayout) rootView, logo, main, select,
          viewYinsizhengce, viewYonghuxieyi);
    }
    // Reached only by a break, with id still holding the id whose lookup failed. For example, a
    // missing view_yonghuxieyi is reported by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
