/*
 * Wraps the popup_app_info layout, exposing four LinearLayout rows and the tvVersion TextView as
 * typed fields. Both inflate overloads pass the new view to bind. bind looks up the five children
 * in field order and builds the object only if all are present, so a built binding has no null
 * fields. Otherwise it stops at the first absent ID and throws a NullPointerException naming it.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class PopupAppInfoBinding implements ViewBinding {
  /**
   * The same object given to bind, cast to LinearLayout and returned from getRoot; all the other
   * fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llVersionCode;

  @NonNull
  public final TextView tvVersion;

  private PopupAppInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llHelp, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llVersionCode, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.llHelp = llHelp;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llVersionCode = llVersionCode;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_app_info, parent, false);
    // The view is added only when attachToParent is true, which needs a non-null parent or addView
    // throws; with false the caller must add getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, R.id.ll_feedback);
      if (llFeedback == null) {
        id = R.id.ll_feedback;
        break missingId;
      }

      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, R.id.ll_help);
      if (llHelp == null) {
        id = R.id.ll_help;
        break missingId;
      }

      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.ll_privacy_policy);
      if (llPrivacyPolicy == null) {
        id = R.id.ll_privacy_policy;
        break missingId;
      }

      LinearLayout llVersionCode = ViewBindings.findChildViewById(rootView, R.id.ll_version_code);
      if (llVersionCode == null) {
        id = R.id.ll_version_code;
        break missingId;
      }

      TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
      if (tvVersion == null) {
        id = R.id.tv_version;
        break missingId;
      }

      // Reached only when all five lookups returned views; the argument order must match the
      // constructor, since four of them share the LinearLayout type and a swap would still
      // compile.
      return new PopupAppInfoBinding((LinearLayout) rootView, llFeedback, llHelp, llPrivacyPolicy,
          llVersionCode, tvVersion);
    }
    // id is always set before each break, so it is assigned here; if both ll_help and tv_version
    // are absent, only ll_help is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
