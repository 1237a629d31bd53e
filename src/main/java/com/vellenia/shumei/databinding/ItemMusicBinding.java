/*
 * Binds the item_music layout: a LinearLayout root with three required TextViews for the name,
 * singer and total time. bind finds them in that order and throws naming the first one absent;
 * otherwise it returns a binding whose fields never change. Both inflate overloads end in bind, so
 * inflating a new tree and binding an existing one go through the same checks.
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

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicSinger;

  @NonNull
  public final TextView tvMusicTotalTime;

  /**
   * Called only after all three lookups have succeeded, so every parameter is non-null.
   */
  private ItemMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMusicName,
      @NonNull TextView tvMusicSinger, @NonNull TextView tvMusicTotalTime) {
    this.rootView = rootView;
    this.tvMusicName = tvMusicName;
    this.tvMusicSinger = tvMusicSinger;
    this.tvMusicTotalTime = tvMusicTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes no parent and does not attach, so the root's XML layout
   * parameters are not applied against a container.
   */
  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters, and attaching is done by addView. When
   * attachToParent is true, parent must therefore be non-null.
   */
  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_singer;
      TextView tvMusicSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSinger == null) {
        break missingId;
      }

      // This is the last lookup; if it fails, the message names tv_music_total_time even though
      // the earlier two views were found.
      id = R.id.tv_music_total_time;
      TextView tvMusicTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTotalTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise it throws
      // ClassCastException, not the missing-view error.
      return new ItemMusicBinding((LinearLayout) rootView, tvMusicName, tvMusicSinger,
          tvMusicTotalTime);
    }
    // Resolves the failing id's resource name only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
