/*
 * Binds the fragment_web_socket layout, exposing its two LinearLayout children xiezuoFromLl and
 * xiezuoToLl alongside the root LinearLayout. bind looks up the from view and then the to view,
 * and throws naming the first one that is absent. The inflate overloads only create the tree and
 * delegate to bind.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class FragmentWebSocketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout xiezuoFromLl;

  @NonNull
  public final LinearLayout xiezuoToLl;

  private FragmentWebSocketBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout xiezuoFromLl, @NonNull LinearLayout xiezuoToLl) {
    this.rootView = rootView;
    this.xiezuoFromLl = xiezuoFromLl;
    this.xiezuoToLl = xiezuoToLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters without attaching the view. If
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static FragmentWebSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebSocketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs before the one for xiezuoToLl, so if both views are missing the error
      // names xiezuo_from_ll.
      id = R.id.xiezuo_from_ll;
      LinearLayout xiezuoFromLl = ViewBindings.findChildViewById(rootView, id);
      if (xiezuoFromLl == null) {
        break missingId;
      }

      id = R.id.xiezuo_to_ll;
      LinearLayout xiezuoToLl = ViewBindings.findChildViewById(rootView, id);
      if (xiezuoToLl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, while both children come from separate lookups beneath
      // it.
      return new FragmentWebSocketBinding((LinearLayout) rootView, xiezuoFromLl, xiezuoToLl);
    }
    // Builds the error text from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
