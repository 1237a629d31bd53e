/*
 * Binds the dialog_control_to layout and gives callers final references to its ten children, from
 * cancelBtn to tvTitle: seven text views, two LinearLayouts and the ivCopy image. Both inflate
 * overloads create the layout unattached, attach it by hand on request and then delegate to bind.
 * bind resolves the ten children in a fixed order and stops at the first absent one, so a holder
 * is built only for a complete layout. Holders share no state; each refers only to its own
 * inflated tree.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class DialogControlToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView controlKeyTv;

  @NonNull
  public final LinearLayout controlingLl;

  @NonNull
  public final TextView endRemoteControlBtn;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout llRemoteControlWait;

  @NonNull
  public final TextView remoteSignalLevelTv;

  @NonNull
  public final TextView remoteStatuTv;

  @NonNull
  public final TextView remoteUserTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private DialogControlToBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView controlKeyTv, @NonNull LinearLayout controlingLl,
      @NonNull TextView endRemoteControlBtn, @NonNull ImageView ivCopy,
      @NonNull LinearLayout llRemoteControlWait, @NonNull TextView remoteSignalLevelTv,
      @NonNull TextView remoteStatuTv, @NonNull TextView remoteUserTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.controlKeyTv = controlKeyTv;
    this.controlingLl = controlingLl;
    this.endRemoteControlBtn = endRemoteControlBtn;
    this.ivCopy = ivCopy;
    this.llRemoteControlWait = llRemoteControlWait;
    this.remoteSignalLevelTv = remoteSignalLevelTv;
    this.remoteStatuTv = remoteStatuTv;
    this.remoteUserTv = remoteUserTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlToBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root. With true it would return the parent,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_control_to, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlToBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run from cancel_btn first to tv_title last. For example, if the first six are
    // found and remote_signal_level_tv is not, id equals R.id.remote_signal_level_tv, the last
    // three are never looked up, and the exception names remote_signal_level_tv.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.control_key_tv;
      TextView controlKeyTv = ViewBindings.findChildViewById(rootView, id);
      if (controlKeyTv == null) {
        break missingId;
      }

      id = R.id.controling_ll;
      LinearLayout controlingLl = ViewBindings.findChildViewById(rootView, id);
      if (controlingLl == null) {
        break missingId;
      }

      id = R.id.end_remote_control_btn;
      TextView endRemoteControlBtn = ViewBindings.findChildViewById(rootView, id);
      if (endRemoteControlBtn == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ll_remote_control_wait;
      LinearLayout llRemoteControlWait = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteControlWait == null) {
        break missingId;
      }

      id = R.id.remote_signal_level_tv;
      TextView remoteSignalLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteSignalLevelTv == null) {
        break missingId;
      }

      id = R.id.remote_statu_tv;
      TextView remoteStatuTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteStatuTv == null) {
        break missingId;
      }

      id = R.id.remote_user_tv;
      TextView remoteUserTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteUserTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found. A wrong root
      // type therefore shows up as a ClassCastException here, not as a missing-view error.
      return new DialogControlToBinding((ConstraintLayout) rootView, cancelBtn, controlKeyTv,
          controlingLl, endRemoteControlBtn, ivCopy, llRemoteControlWait, remoteSignalLevelTv,
          remoteStatuTv, remoteUserTv, tvTitle);
    }
    // Reached only through a break, and at that point id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
