/*
 * Binds the item_colour_atla layout: a LinearLayout root holding one required ColourAtlaView.
 * Because there is a single lookup, bind either returns a binding holding both views or throws
 * naming cav_view.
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
import com.vellenia.shumei.widgets.ColourAtlaView;

public final class ItemColourAtlaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColourAtlaView cavView;

  private ItemColourAtlaBinding(@NonNull LinearLayout rootView, @NonNull ColourAtlaView cavView) {
    this.rootView = rootView;
    this.cavView = cavView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColourAtlaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the root with the optional parent's layout parameters, attaches it with addView only
   * when asked, then hands it to bind.
   */
  @NonNull
  public static ItemColourAtlaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_colour_atla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColourAtlaBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so the error path after the labelled block can name the
    // view, even though only one view is checked.
    int id;
    missingId: {
      id = R.id.cav_view;
      ColourAtlaView cavView = ViewBindings.findChildViewById(rootView, id);
      if (cavView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; cavView is searched for beneath the root,
      // not on the root itself.
      return new ItemColourAtlaBinding((LinearLayout) rootView, cavView);
    }
    // getResourceName runs only when the lookup failed, turning the numeric id into its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
