/*
 * Gives typed access to the views of the activity_forget layout, so callers need no lookups of
 * their own. Both inflate overloads build the tree from R.layout.activity_forget and pass its root
 * to bind, which can also be called directly on a root inflated elsewhere. bind finds each
 * required child by id and hands them all to the private constructor, so an instance exists only
 * when every child was found; otherwise it throws.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityForgetBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind takes it from its argument rather than by
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText codeEditText;

  /**
   * Same object as rootView: bind fills it by casting the root and never looks this id up, so main
   * and getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private, so bind is the only way to get an instance. It stores the references and checks
   * nothing further.
   */
  private ActivityForgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText codeEditText, @NonNull ConstraintLayout main,
      @NonNull EditText passwordEditText, @NonNull TextView resetBtn,
      @NonNull TextView sendCodeText, @NonNull TextView titleTv,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEditText = codeEditText;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.resetBtn = resetBtn;
    this.sendCodeText = sendCodeText;
    this.titleTv = titleTv;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root without parent layout params and not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return parent instead of
    // the layout root. The parent is still passed so the root gets matching layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if back_iv is found but code_edit_text is not, control reaches the throw with id equal to
    // R.id.code_edit_text.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view error below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so every argument is non-null.
      return new ActivityForgetBinding((ConstraintLayout) rootView, backIv, codeEditText, main,
          passwordEditText, resetBtn, sendCodeText, titleTv, usernameEditText);
    }
    // getResourceName gives the package:type/entry form, so the message names the view, for
    // example ending in id/code_edit_text, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
