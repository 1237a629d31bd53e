/*
 * Binds the activity_edit_group layout, a LinearLayout root with five required children, to final
 * fields: two ImageViews, a TextView, an AppCompatButton and a RecyclerView. Either inflate method
 * builds the tree and passes it to bind. bind locates each child by ID and returns the binding, or
 * throws a NullPointerException naming the first absent ID.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityEditGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addDevice;

  @NonNull
  public final ImageView editGroupBack;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final AppCompatButton removeDevice;

  @NonNull
  public final RecyclerView rv;

  /**
   * The constructor is private and only bind calls it, after each argument has been found, so
   * every public field is non-null once an instance exists.
   */
  private ActivityEditGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView addDevice,
      @NonNull ImageView editGroupBack, @NonNull TextView groupName,
      @NonNull AppCompatButton removeDevice, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.editGroupBack = editGroupBack;
    this.groupName = groupName;
    this.removeDevice = removeDevice;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in this call, so parent only shapes layout parameters;
    // attaching happens below through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is add_device, edit_group_back, group_name, remove_device, then rv; when
    // several IDs are missing, only the first in this order is reported.
    missingId: {
      id = R.id.add_device;
      ImageView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.edit_group_back;
      ImageView editGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (editGroupBack == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.remove_device;
      AppCompatButton removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityEditGroupBinding((LinearLayout) rootView, addDevice, editGroupBack,
          groupName, removeDevice, rv);
    }
    // getResourceName yields a package:type/entry string; for example, an absent rv gives a
    // message ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
