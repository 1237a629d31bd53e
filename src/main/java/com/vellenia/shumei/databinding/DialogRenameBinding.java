/*
 * Binds the dialog_rename layout to typed fields for a dialog with an edit field, an image view, a
 * title and two text actions. Either inflate overload builds the views from the layout, may add
 * the root to a given parent, and hands that root to bind. bind resolves all five children, in
 * declaration order, and returns one instance that holds them together with the root. Each
 * instance belongs to one inflated tree, and its fields never change after construction.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etRename;

  @NonNull
  public final TextView renameCancel;

  @NonNull
  public final ImageView renameClean;

  @NonNull
  public final TextView renameComfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogRenameBinding(@NonNull RelativeLayout rootView, @NonNull EditText etRename,
      @NonNull TextView renameCancel, @NonNull ImageView renameClean,
      @NonNull TextView renameComfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etRename = etRename;
    this.renameCancel = renameCancel;
    this.renameClean = renameClean;
    this.renameComfirm = renameComfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from any container, so its
    // declared size and margins wait until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to produce matching layout params; adding is done separately
    // below, so a caller that asks to attach must also supply a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The generic lookup casts its result to the variable's type, so a view with this ID that is
      // not an EditText fails with ClassCastException rather than a missing-view error.
      EditText etRename = ViewBindings.findChildViewById(rootView, R.id.et_rename);
      if (etRename == null) {
        id = R.id.et_rename;
        break missingId;
      }

      TextView renameCancel = ViewBindings.findChildViewById(rootView, R.id.rename_cancel);
      if (renameCancel == null) {
        id = R.id.rename_cancel;
        break missingId;
      }

      // A clickable image is not required; any view whose class extends ImageView passes this
      // cast.
      ImageView renameClean = ViewBindings.findChildViewById(rootView, R.id.rename_clean);
      if (renameClean == null) {
        id = R.id.rename_clean;
        break missingId;
      }

      TextView renameComfirm = ViewBindings.findChildViewById(rootView, R.id.rename_comfirm);
      if (renameComfirm == null) {
        id = R.id.rename_comfirm;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // All five children exist once control gets here, and only then is the root cast to
      // RelativeLayout; any other root type throws ClassCastException.
      return new DialogRenameBinding((RelativeLayout) rootView, etRename, renameCancel,
          renameClean, renameComfirm, tvTitle);
    }
    // Only a break leads here, so id names the first absent view; for example, if et_rename and
    // rename_cancel exist but rename_clean does not, the message ends with rename_clean's id
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
