/*
 * Binds the dialog_device_more layout and exposes deleteTv, renameTv and the RelativeLayout root
 * under a second name, rlDeviceMoreDialog. The inflate overloads build the layout and hand it to
 * bind. bind looks up the two text views in order and, if either is missing, throws with the first
 * absent id.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogDeviceMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView renameTv;

  @NonNull
  public final RelativeLayout rlDeviceMoreDialog;

  private DialogDeviceMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteTv,
      @NonNull TextView renameTv, @NonNull RelativeLayout rlDeviceMoreDialog) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.renameTv = renameTv;
    this.rlDeviceMoreDialog = rlDeviceMoreDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_device_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // Checked only after delete_tv was found; if this lookup fails, the message names
      // R.id.rename_tv.
      id = R.id.rename_tv;
      TextView renameTv = ViewBindings.findChildViewById(rootView, id);
      if (renameTv == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched for, so rlDeviceMoreDialog is the same
      // object getRoot returns and can never be reported as missing.
      RelativeLayout rlDeviceMoreDialog = (RelativeLayout) rootView;

      return new DialogDeviceMoreBinding((RelativeLayout) rootView, deleteTv, renameTv,
          rlDeviceMoreDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
