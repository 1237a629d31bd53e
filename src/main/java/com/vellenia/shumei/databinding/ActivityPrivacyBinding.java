/*
 * Gives typed access to the two views of the activity_privacy layout: an ImageView and an
 * SjtyWebView, under a LinearLayout root. inflate creates the layout and hands its root to bind,
 * which finds both by id before building the instance, or throws naming the first one missing.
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
import com.vellenia.ui.SjtyWebView;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView createGroupBack;

  @NonNull
  public final SjtyWebView webView;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView createGroupBack, @NonNull SjtyWebView webView) {
    this.rootView = rootView;
    this.createGroupBack = createGroupBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned; attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // create_group_back is checked before web_view, so when both are missing the message names
    // create_group_back.
    missingId: {
      id = R.id.create_group_back;
      ImageView createGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (createGroupBack == null) {
        break missingId;
      }

      id = R.id.web_view;
      SjtyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting here requires the root to be a LinearLayout; otherwise a ClassCastException is
      // thrown after both lookups succeeded.
      return new ActivityPrivacyBinding((LinearLayout) rootView, createGroupBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
