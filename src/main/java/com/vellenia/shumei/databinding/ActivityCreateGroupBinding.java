/*
 * Binds the activity_create_group layout to six required child views, including a RecyclerView, an
 * AppCompatButton and three TextViews, held in final fields. Both inflate methods build the tree
 * and delegate to bind. bind finds each child by ID in alphabetical order and either returns the
 * filled binding or throws a NullPointerException naming the first ID it could not find.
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

public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allSelectTv;

  @NonNull
  public final AppCompatButton confirmConfig;

  @NonNull
  public final ImageView createGroupBack;

  @NonNull
  public final TextView groupName;

  /**
   * bind only finds this view and sets no adapter, so the list stays empty until a caller supplies
   * one.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView selectedNum;

  private ActivityCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSelectTv, @NonNull AppCompatButton confirmConfig,
      @NonNull ImageView createGroupBack, @NonNull TextView groupName, @NonNull RecyclerView rv,
      @NonNull TextView selectedNum) {
    this.rootView = rootView;
    this.allSelectTv = allSelectTv;
    this.confirmConfig = confirmConfig;
    this.createGroupBack = createGroupBack;
    this.groupName = groupName;
    this.rv = rv;
    this.selectedNum = selectedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, not parent; when
    // attachToParent is true the root is then added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.all_select_tv;
      TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (allSelectTv == null) {
        break missingId;
      }

      id = R.id.confirm_config;
      AppCompatButton confirmConfig = ViewBindings.findChildViewById(rootView, id);
      if (confirmConfig == null) {
        break missingId;
      }

      id = R.id.create_group_back;
      ImageView createGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (createGroupBack == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.selected_num;
      TextView selectedNum = ViewBindings.findChildViewById(rootView, id);
      if (selectedNum == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The root is cast to
      // LinearLayout, which throws ClassCastException if the layout's top element is another type.
      return new ActivityCreateGroupBinding((LinearLayout) rootView, allSelectTv, confirmConfig,
          createGroupBack, groupName, rv, selectedNum);
    }
    // Example: if selected_num is absent, id still holds R.id.selected_num from its last
    // assignment, so the message ends with id/selected_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
