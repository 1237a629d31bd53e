/*
 * Holds typed, final references to the LinearLayout root and four child views of the fragment_me
 * layout, built by inflate or by bind on an already inflated tree. bind checks the four ids in a
 * fixed order and throws naming the first one missing, so a returned binding has no null fields.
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

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind casts the root to that type, so this binding
   * only fits layouts whose top view is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout resetPasswordLayout;

  private FragmentMeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteAccountLayout, @NonNull LinearLayout logoutLayout,
      @NonNull TextView nameText, @NonNull LinearLayout resetPasswordLayout) {
    this.rootView = rootView;
    this.deleteAccountLayout = deleteAccountLayout;
    this.logoutLayout = logoutLayout;
    this.nameText = nameText;
    this.resetPasswordLayout = resetPasswordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root, not the parent; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.delete_account_layout;
      LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.reset_password_layout;
      LinearLayout resetPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLayout == null) {
        break missingId;
      }

      // Three of the four children are LinearLayouts and nameText is a TextView; any of them
      // declared as a different class in the layout fails the typed lookup above with
      // ClassCastException.
      return new FragmentMeBinding((LinearLayout) rootView, deleteAccountLayout, logoutLayout,
          nameText, resetPasswordLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
