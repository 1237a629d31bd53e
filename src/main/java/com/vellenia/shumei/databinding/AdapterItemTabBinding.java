/*
 * Binds the tab item layout to a holder with final public fields for tabContainer, tabLine and
 * tabText, plus tabContainerView, a second reference to the root. inflate always builds the layout
 * unattached and passes it to bind. bind resolves the children in order and fails on the first one
 * that is absent.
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

public final class AdapterItemTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final LinearLayout tabContainerView;

  @NonNull
  public final View tabLine;

  @NonNull
  public final TextView tabText;

  private AdapterItemTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabContainer, @NonNull LinearLayout tabContainerView,
      @NonNull View tabLine, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabContainerView = tabContainerView;
    this.tabLine = tabLine;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays unattached; the caller must
   * attach it if needed.
   */
  @NonNull
  public static AdapterItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root instead of the parent, and bind requires that
    // root. When attachToParent is true, the manual add needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // This is not a lookup: the field is the root itself, cast to LinearLayout, so rootView and
      // tabContainerView are the same object. This step cannot fail on a missing id, only on a
      // root of another type.
      LinearLayout tabContainerView = (LinearLayout) rootView;

      // Reached only after tab_container was found; if tab_line is missing, id stays at
      // R.id.tab_line for the error message.
      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new AdapterItemTabBinding((LinearLayout) rootView, tabContainer, tabContainerView,
          tabLine, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
