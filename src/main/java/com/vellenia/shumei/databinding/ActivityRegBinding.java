/*
 * Gives typed access to the views of the activity_reg layout, whose root is a ConstraintLayout.
 * The inflate overloads create the tree from R.layout.activity_reg and pass its root to bind. bind
 * finds nine children by id in a fixed order and calls the private constructor only when all were
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityRegBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; main refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText codeEditText;

  /**
   * bind fills this by casting the root, not by looking up an id, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView regBtn;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ImageView yingsizhengceAndYonghuxieyiImage;

  @NonNull
  public final LinearLayout yingsizhengceAndYonghuxieyiLayout;

  @NonNull
  public final TextView yingsizhengceAndYonghuxieyiText;

  /**
   * Private; instances come only from bind, after each reference has been checked for null.
   */
  private ActivityRegBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText codeEditText, @NonNull ConstraintLayout main,
      @NonNull EditText passwordEditText, @NonNull TextView regBtn,
      @NonNull TextView sendCodeText, @NonNull EditText usernameEditText,
      @NonNull ImageView yingsizhengceAndYonghuxieyiImage,
      @NonNull LinearLayout yingsizhengceAndYonghuxieyiLayout,
      @NonNull TextView yingsizhengceAndYonghuxieyiText) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEditText = codeEditText;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.regBtn = regBtn;
    this.sendCodeText = sendCodeText;
    this.usernameEditText = usernameEditText;
    this.yingsizhengceAndYonghuxieyiImage = yingsizhengceAndYonghuxieyiImage;
    this.yingsizhengceAndYonghuxieyiLayout = yingsizhengceAndYonghuxieyiLayout;
    this.yingsizhengceAndYonghuxieyiText = yingsizhengceAndYonghuxieyiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false: no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout root rather than parent.
    // Passing parent still sizes the root with parent's layout params, and addView attaches it
    // only when requested.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Each lookup first stores its id, so a break leaves the failing id in place. If back_iv,
    // code_edit_text and password_edit_text exist but reg_btn is missing, the throw reports
    // reg_btn and skips the remaining five lookups.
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

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // only two lookups, not the missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.reg_btn;
      TextView regBtn = ViewBindings.findChildViewById(rootView, id);
      if (regBtn == null) {
        break missingId;
      }

      id = R.id.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_image;
      ImageView yingsizhengceAndYonghuxieyiImage = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiImage == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_layout;
      // findChildViewById returns its match through an unchecked generic cast, so a view of
      // another class under this id throws ClassCastException at this assignment.
      LinearLayout yingsizhengceAndYonghuxieyiLayout = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiLayout == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_text;
      TextView yingsizhengceAndYonghuxieyiText = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityRegBinding((ConstraintLayout) rootView, backIv, codeEditText, main,
          passwordEditText, regBtn, sendCodeText, usernameEditText, yingsizhengceAndYonghuxieyiImage,
          yingsizhengceAndYonghuxieyiLayout, yingsizhengceAndYonghuxieyiText);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message ends in,
    // for example, id/reg_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
