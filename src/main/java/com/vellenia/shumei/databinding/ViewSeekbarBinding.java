/*
 * Wraps the view_seekbar layout, a LinearLayout root holding one SeekBar, two ImageViews and three
 * TextViews, as typed fields. Both inflate overloads pass the new view to bind. bind looks up the
 * six children in field order and builds the object only when all are found, so no field of a
 * built binding is null. The binding holds references only: nothing here ties the SeekBar's
 * progress to the texts or the image views, and that wiring is left to the code using these
 * fields.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ViewSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView seekbarIncrease;

  @NonNull
  public final TextView seekbarName;

  /**
   * seekbarProgress and seekbarUnit are separate TextViews, so a caller showing a value writes the
   * number and its unit independently.
   */
  @NonNull
  public final TextView seekbarProgress;

  @NonNull
  public final ImageView seekbarReduce;

  @NonNull
  public final TextView seekbarUnit;

  private ViewSeekbarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekbar,
      @NonNull ImageView seekbarIncrease, @NonNull TextView seekbarName,
      @NonNull TextView seekbarProgress, @NonNull ImageView seekbarReduce,
      @NonNull TextView seekbarUnit) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.seekbarIncrease = seekbarIncrease;
    this.seekbarName = seekbarName;
    this.seekbarProgress = seekbarProgress;
    this.seekbarReduce = seekbarReduce;
    this.seekbarUnit = seekbarUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are ignored until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_seekbar, parent, false);
    // Attaching happens here, not in the inflater; passing true with a null parent throws on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekbarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById searches below rootView at any depth, so these views may sit inside
      // nested layouts; the root itself is never matched.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
      if (seekbar == null) {
        id = R.id.seekbar;
        break missingId;
      }

      ImageView seekbarIncrease = ViewBindings.findChildViewById(rootView, R.id.seekbar_increase);
      if (seekbarIncrease == null) {
        id = R.id.seekbar_increase;
        break missingId;
      }

      TextView seekbarName = ViewBindings.findChildViewById(rootView, R.id.seekbar_name);
      if (seekbarName == null) {
        id = R.id.seekbar_name;
        break missingId;
      }

      TextView seekbarProgress = ViewBindings.findChildViewById(rootView, R.id.seekbar_progress);
      if (seekbarProgress == null) {
        id = R.id.seekbar_progress;
        break missingId;
      }

      ImageView seekbarReduce = ViewBindings.findChildViewById(rootView, R.id.seekbar_reduce);
      if (seekbarReduce == null) {
        id = R.id.seekbar_reduce;
        break missingId;
      }

      TextView seekbarUnit = ViewBindings.findChildViewById(rootView, R.id.seekbar_unit);
      if (seekbarUnit == null) {
        id = R.id.seekbar_unit;
        break missingId;
      }

      // The constructor takes two ImageViews and three TextViews in fixed positions; swapping
      // seekbarIncrease with seekbarReduce, or any two TextViews, would still compile but bind the
      // wrong views.
      return new ViewSeekbarBinding((LinearLayout) rootView, seekbar, seekbarIncrease, seekbarName,
          seekbarProgress, seekbarReduce, seekbarUnit);
    }
    // id is assigned before every break, so it is set here; with seekbar_name and seekbar_unit
    // both absent, only seekbar_name is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
