/*
 * Wraps the view_verification_code_input layout, a ConstraintLayout root holding six EditText
 * boxes numbered 0 to 5. Both inflate overloads pass the new view to bind. bind checks the boxes
 * in ascending order and builds the object only when every box is found, so no field of a built
 * binding is null. If one is absent, it throws a NullPointerException naming the lowest-numbered
 * missing ID. Only references are held here: moving focus between boxes, limiting input or joining
 * the digits into one code must be done by whoever uses these fields.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ViewVerificationCodeInputBinding implements ViewBinding {
  /**
   * The same object given to bind, cast to ConstraintLayout; the six boxes are found beneath it
   * and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's numeric suffix matches its ID suffix, from edit_verification_code_0 to
   * edit_verification_code_5, so callers can treat the fields as positions 0 through 5.
   */
  @NonNull
  public final EditText editVerificationCode0;

  @NonNull
  public final EditText editVerificationCode1;

  @NonNull
  public final EditText editVerificationCode2;

  @NonNull
  public final EditText editVerificationCode3;

  @NonNull
  public final EditText editVerificationCode4;

  @NonNull
  public final EditText editVerificationCode5;

  /**
   * All six box parameters share the EditText type, so their order is the only thing linking each
   * box to its position; swapping two arguments would compile and silently exchange those boxes.
   */
  private ViewVerificationCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editVerificationCode0, @NonNull EditText editVerificationCode1,
      @NonNull EditText editVerificationCode2, @NonNull EditText editVerificationCode3,
      @NonNull EditText editVerificationCode4, @NonNull EditText editVerificationCode5) {
    this.rootView = rootView;
    this.editVerificationCode0 = editVerificationCode0;
    this.editVerificationCode1 = editVerificationCode1;
    this.editVerificationCode2 = editVerificationCode2;
    this.editVerificationCode3 = editVerificationCode3;
    this.editVerificationCode4 = editVerificationCode4;
    this.editVerificationCode5 = editVerificationCode5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are ignored until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerificationCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attachToParent true
    // with a null parent throws on addView below.
    View root = inflater.inflate(R.layout.view_verification_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerificationCodeInputBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById searches every depth below rootView but not the root itself, so each box
      // must be a descendant of the root.
      EditText editVerificationCode0 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_0);
      if (editVerificationCode0 == null) {
        id = R.id.edit_verification_code_0;
        break missingId;
      }

      EditText editVerificationCode1 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_1);
      if (editVerificationCode1 == null) {
        id = R.id.edit_verification_code_1;
        break missingId;
      }

      EditText editVerificationCode2 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_2);
      if (editVerificationCode2 == null) {
        id = R.id.edit_verification_code_2;
        break missingId;
      }

      EditText editVerificationCode3 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_3);
      if (editVerificationCode3 == null) {
        id = R.id.edit_verification_code_3;
        break missingId;
      }

      EditText editVerificationCode4 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_4);
      if (editVerificationCode4 == null) {
        id = R.id.edit_verification_code_4;
        break missingId;
      }

      EditText editVerificationCode5 = ViewBindings.findChildViewById(rootView, R.id.edit_verification_code_5);
      if (editVerificationCode5 == null) {
        id = R.id.edit_verification_code_5;
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new ViewVerificationCodeInputBinding((ConstraintLayout) rootView, editVerificationCode0,
          editVerificationCode1, editVerificationCode2, editVerificationCode3, editVerificationCode4,
          editVerificationCode5);
    }
    // Every break sets id first, so it is assigned here; if boxes 2 and 4 are both absent, the
    // message ends in ":id/edit_verification_code_2" because box 2 is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
