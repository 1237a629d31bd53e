/*
 * Binds the dialog_group_more layout and gives callers groupDelete, groupEdit and groupRename,
 * plus the RelativeLayout root under a second field name. inflate creates the layout unattached,
 * adds it to the parent when asked and then calls bind. bind checks the three text views in order
 * before building the holder.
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

public final class DialogGroupMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupDelete;

  @NonNull
  public final TextView groupEdit;

  @NonNull
  public final TextView groupRename;

  @NonNull
  public final RelativeLayout rlGroupMoreDialog;

  private DialogGroupMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView groupDelete,
      @NonNull TextView groupEdit, @NonNull TextView groupRename,
      @NonNull RelativeLayout rlGroupMoreDialog) {
    this.rootView = rootView;
    this.groupDelete = groupDelete;
    this.groupEdit = groupEdit;
    this.groupRename = groupRename;
    this.rlGroupMoreDialog = rlGroupMoreDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the new root rather than the parent, so bind
    // searches this layout's tree.
    View root = inflater.inflate(R.layout.dialog_group_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order matters only for the error. If group_delete is present but group_edit is absent,
    // id is R.id.group_edit, group_rename is never looked up, and the exception names group_edit.
    missingId: {
      id = R.id.group_delete;
      TextView groupDelete = ViewBindings.findChildViewById(rootView, id);
      if (groupDelete == null) {
        break missingId;
      }

      id = R.id.group_edit;
      TextView groupEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupEdit == null) {
        break missingId;
      }

      id = R.id.group_rename;
      TextView groupRename = ViewBindings.findChildViewById(rootView, id);
      if (groupRename == null) {
        break missingId;
      }

      // This is the root itself, cast rather than looked up, so this field and getRoot return the
      // same object and it can never cause a missing-id error.
      RelativeLayout rlGroupMoreDialog = (RelativeLayout) rootView;

      return new DialogGroupMoreBinding((RelativeLayout) rootView, groupDelete, groupEdit,
          groupRename, rlGroupMoreDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
