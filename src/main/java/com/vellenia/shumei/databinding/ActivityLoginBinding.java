/*
 * Gives typed access to the views of the activity_login layout, whose root is a LinearLayout. The
 * inflate overloads create the tree from R.layout.activity_login and pass the root to bind. bind
 * resolves ten children by id in a fixed order and builds the binding only when none is missing;
 * the first missing id is reported in a NullPointerException. The fields are final and set once,
 * so a binding always reflects the tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot. It is the same object as main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ImageView iconSeePassword;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginGuestButton;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ImageView yingsizhengceAndYonghuxieyiImage;

  @NonNull
  public final LinearLayout yingsizhengceAndYonghuxieyiLayout;

  @NonNull
  public final TextView yingsizhengceAndYonghuxieyiText;

  /**
   * Reachable only through bind, which guarantees every argument was found before calling it.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgotPasswordText, @NonNull ImageView iconSeePassword,
      @NonNull TextView loginButton, @NonNull TextView loginGuestButton,
      @NonNull LinearLayout main, @NonNull EditText passwordEditText,
      @NonNull LinearLayout registerLayout, @NonNull EditText usernameEditText,
      @NonNull ImageView yingsizhengceAndYonghuxieyiImage,
      @NonNull LinearLayout yingsizhengceAndYonghuxieyiLayout,
      @NonNull TextView yingsizhengceAndYonghuxieyiText) {
    this.rootView = rootView;
    this.forgotPasswordText = forgotPasswordText;
    this.iconSeePassword = iconSeePassword;
    this.loginButton = loginButton;
    this.loginGuestButton = loginGuestButton;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.registerLayout = registerLayout;
    this.usernameEditText = usernameEditText;
    this.yingsizhengceAndYonghuxieyiImage = yingsizhengceAndYonghuxieyiImage;
    this.yingsizhengceAndYonghuxieyiLayout = yingsizhengceAndYonghuxieyiLayout;
    this.yingsizhengceAndYonghuxieyiText = yingsizhengceAndYonghuxieyiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout root rather than
    // parent. Passing parent still gives the root its layout params, and addView below performs
    // the attach only when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Lookups run in field-name order and stop at the first null. If forgot_password_text and
    // icon_see_password exist but login_button does not, id holds R.id.login_button at the throw
    // and no later id is tried.
    missingId: {
      id = R.id.forgot_password_text;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.icon_see_password;
      ImageView iconSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (iconSeePassword == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_guest_button;
      TextView loginGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (loginGuestButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Another type throws ClassCastException here,
      // after the first four lookups have already passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.register_layout;
      // findChildViewById returns its match through an unchecked generic cast. A view of another
      // class under this id therefore fails with ClassCastException at this assignment, not with a
      // null.
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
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
      LinearLayout yingsizhengceAndYonghuxieyiLayout = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiLayout == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_text;
      TextView yingsizhengceAndYonghuxieyiText = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same reference already held in
      // main.
      return new ActivityLoginBinding((LinearLayout) rootView, forgotPasswordText,
          iconSeePassword, loginButton, loginGuestButton, main, passwordEditText, registerLayout,
          usernameEditText, yingsizhengceAndYonghuxieyiImage, yingsizhengceAndYonghuxieyiLayout,
          yingsizhengceAndYonghuxieyiText);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // view, for example ending in id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
