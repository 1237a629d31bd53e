/*
 * Holds typed references to the views of the activity_control_from_code layout, so callers can
 * reach them without looking them up again. Either inflate method builds the view tree and hands
 * it to bind. bind finds each required child by ID and returns a filled instance, or throws naming
 * the first ID it could not find. getRoot returns the LinearLayout at the top of that tree.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.VerificationCodeInput;

public final class ActivityControlFromCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView backIv;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final VerificationCodeInput verificationCodeInput;

  private ActivityControlFromCodeBinding(@NonNull LinearLayout rootView, ImageView backIv,
      @NonNull LinearLayout main, @NonNull VerificationCodeInput verificationCodeInput) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.main = main;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlFromCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlFromCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_control_from_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlFromCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.verification_code_input;
      VerificationCodeInput verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      return new ActivityControlFromCodeBinding((LinearLayout) rootView, backIv, main,
          verificationCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
