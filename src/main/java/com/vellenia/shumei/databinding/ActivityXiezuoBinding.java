/*
 * Ties the activity_xiezuo layout to typed fields: a ConstraintLayout root holding a FrameLayout
 * and an included subtree. bind finds both children by id, then passes the included view to
 * MenuViewBinding.bind, so it is exposed as a nested binding rather than a raw View. A missing id
 * ends in a NullPointerException that names it.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityXiezuoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Nested binding built in bind from the view with id include1.
   */
  @NonNull
  public final MenuViewBinding include1;

  @NonNull
  public final ConstraintLayout main;

  private ActivityXiezuoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull MenuViewBinding include1,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.include1 = include1;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiezuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiezuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_xiezuo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiezuoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.include1;
      // Fetched as a plain View because it is handed whole to MenuViewBinding.bind, which produces
      // the nested binding.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      MenuViewBinding binding_include1 = MenuViewBinding.bind(include1);

      // main is the root cast to ConstraintLayout, not a separate child.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityXiezuoBinding((ConstraintLayout) rootView, flContent, binding_include1,
          main);
    }
    // id still holds fl_content or include1, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
