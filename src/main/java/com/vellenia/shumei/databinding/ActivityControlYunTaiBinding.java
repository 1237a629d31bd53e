/*
 * Binds the activity_control_yun_tai layout, a LinearLayout root with twenty-six required
 * children, to final fields so callers need no lookups of their own. Either inflate method creates
 * the tree and passes it to bind, which looks up every child by ID in a fixed order and throws for
 * the first one missing. The up, down, left and right items each have three fields: a
 * LinearLayout, an ImageView and a TextView. Four record LinearLayouts are matched by number with
 * four record TextViews.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;

public final class ActivityControlYunTaiBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree and the value getRoot returns; bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  public final ImageView backIv;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final LinearLayout huanyuanYuntai;

  /**
   * bind requires both this view and updateNameFinish; a layout lacking either ID makes bind throw
   * instead of returning a partial binding.
   */
  @NonNull
  public final LinearLayout updateName;

  @NonNull
  public final LinearLayout updateNameFinish;

  /**
   * The down, left, right and up items share one pattern: a container field here plus matching
   * Image and Text fields, each found by its own ID. All three IDs must still resolve after any
   * layout change.
   */
  @NonNull
  public final LinearLayout yuntaiControlItemDown;

  @NonNull
  public final ImageView yuntaiControlItemDownImage;

  @NonNull
  public final TextView yuntaiControlItemDownText;

  @NonNull
  public final LinearLayout yuntaiControlItemLeft;

  @NonNull
  public final ImageView yuntaiControlItemLeftImage;

  @NonNull
  public final TextView yuntaiControlItemLeftText;

  /**
   * Record1 to Record4 match yuntaiControlItemTextRecord1 to 4 only by name and number; bind runs
   * no check that ties a container to its text.
   */
  @NonNull
  public final LinearLayout yuntaiControlItemRecord1;

  @NonNull
  public final LinearLayout yuntaiControlItemRecord2;

  @NonNull
  public final LinearLayout yuntaiControlItemRecord3;

  @NonNull
  public final LinearLayout yuntaiControlItemRecord4;

  @NonNull
  public final LinearLayout yuntaiControlItemRight;

  @NonNull
  public final ImageView yuntaiControlItemRightImage;

  @NonNull
  public final TextView yuntaiControlItemRightText;

  @NonNull
  public final TextView yuntaiControlItemTextRecord1;

  @NonNull
  public final TextView yuntaiControlItemTextRecord2;

  @NonNull
  public final TextView yuntaiControlItemTextRecord3;

  @NonNull
  public final TextView yuntaiControlItemTextRecord4;

  @NonNull
  public final LinearLayout yuntaiControlItemUp;

  @NonNull
  public final ImageView yuntaiControlItemUpImage;

  @NonNull
  public final TextView yuntaiControlItemUpText;

  /**
   * This is the last lookup in bind, so if only this ID is missing, every earlier lookup runs
   * before bind throws.
   */
  @NonNull
  public final ImageView yuntaiResetIv;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found. Parameters follow the alphabetical field order, and two same-typed arguments passed in
   * the wrong order would still compile.
   */
  private ActivityControlYunTaiBinding(@NonNull LinearLayout rootView, ImageView backIv,
      @NonNull TextView controlTitle, @NonNull LinearLayout huanyuanYuntai,
      @NonNull LinearLayout updateName, @NonNull LinearLayout updateNameFinish,
      @NonNull LinearLayout yuntaiControlItemDown, @NonNull ImageView yuntaiControlItemDownImage,
      @NonNull TextView yuntaiControlItemDownText, @NonNull LinearLayout yuntaiControlItemLeft,
      @NonNull ImageView yuntaiControlItemLeftImage, @NonNull TextView yuntaiControlItemLeftText,
      @NonNull LinearLayout yuntaiControlItemRecord1, @NonNull LinearLayout yuntaiControlItemRecord2,
      @NonNull LinearLayout yuntaiControlItemRecord3, @NonNull LinearLayout yuntaiControlItemRecord4,
      @NonNull LinearLayout yuntaiControlItemRight, @NonNull ImageView yuntaiControlItemRightImage,
      @NonNull TextView yuntaiControlItemRightText, @NonNull TextView yuntaiControlItemTextRecord1,
      @NonNull TextView yuntaiControlItemTextRecord2, @NonNull TextView yuntaiControlItemTextRecord3,
      @NonNull TextView yuntaiControlItemTextRecord4, @NonNull LinearLayout yuntaiControlItemUp,
      @NonNull ImageView yuntaiControlItemUpImage, @NonNull TextView yuntaiControlItemUpText,
      @NonNull ImageView yuntaiResetIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.controlTitle = controlTitle;
    this.huanyuanYuntai = huanyuanYuntai;
    this.updateName = updateName;
    this.updateNameFinish = updateNameFinish;
    this.yuntaiControlItemDown = yuntaiControlItemDown;
    this.yuntaiControlItemDownImage = yuntaiControlItemDownImage;
    this.yuntaiControlItemDownText = yuntaiControlItemDownText;
    this.yuntaiControlItemLeft = yuntaiControlItemLeft;
    this.yuntaiControlItemLeftImage = yuntaiControlItemLeftImage;
    this.yuntaiControlItemLeftText = yuntaiControlItemLeftText;
    this.yuntaiControlItemRecord1 = yuntaiControlItemRecord1;
    this.yuntaiControlItemRecord2 = yuntaiControlItemRecord2;
    this.yuntaiControlItemRecord3 = yuntaiControlItemRecord3;
    this.yuntaiControlItemRecord4 = yuntaiControlItemRecord4;
    this.yuntaiControlItemRight = yuntaiControlItemRight;
    this.yuntaiControlItemRightImage = yuntaiControlItemRightImage;
    this.yuntaiControlItemRightText = yuntaiControlItemRightText;
    this.yuntaiControlItemTextRecord1 = yuntaiControlItemTextRecord1;
    this.yuntaiControlItemTextRecord2 = yuntaiControlItemTextRecord2;
    this.yuntaiControlItemTextRecord3 = yuntaiControlItemTextRecord3;
    this.yuntaiControlItemTextRecord4 = yuntaiControlItemTextRecord4;
    this.yuntaiControlItemUp = yuntaiControlItemUp;
    this.yuntaiControlItemUpImage = yuntaiControlItemUpImage;
    this.yuntaiControlItemUpText = yuntaiControlItemUpText;
    this.yuntaiResetIv = yuntaiResetIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers can use LinearLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityControlYunTaiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container; use the
    // three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlYunTaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root instead of
    // parent; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_control_yun_tai, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an ID is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityControlYunTaiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so breaking out of this block leaves id holding the
    // view that was not found. Lookups follow the constructor's parameter order and stop at the
    // first miss.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById searches the views under rootView, and its result is assigned without an
      // explicit cast. A view of another class under this ID would therefore fail with
      // ClassCastException, not the NullPointerException below.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.huanyuan_yuntai;
      LinearLayout huanyuanYuntai = ViewBindings.findChildViewById(rootView, id);
      if (huanyuanYuntai == null) {
        break missingId;
      }

      id = R.id.update_name;
      LinearLayout updateName = ViewBindings.findChildViewById(rootView, id);
      if (updateName == null) {
        break missingId;
      }

      id = R.id.update_name_finish;
      LinearLayout updateNameFinish = ViewBindings.findChildViewById(rootView, id);
      if (updateNameFinish == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_down;
      LinearLayout yuntaiControlItemDown = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemDown == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_down_image;
      ImageView yuntaiControlItemDownImage = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemDownImage == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_down_text;
      TextView yuntaiControlItemDownText = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemDownText == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_left;
      LinearLayout yuntaiControlItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemLeft == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_left_image;
      ImageView yuntaiControlItemLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemLeftImage == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_left_text;
      TextView yuntaiControlItemLeftText = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemLeftText == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_record1;
      LinearLayout yuntaiControlItemRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRecord1 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_record2;
      LinearLayout yuntaiControlItemRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRecord2 == null) {
        break missingId;
      }

      // Example: if the layout drops yuntai_control_item_record3 but keeps the rest, the lookups
      // succeed through record2. This step then sets id to R.id.yuntai_control_item_record3, the
      // check breaks out, and the message names that ID.
      id = R.id.yuntai_control_item_record3;
      LinearLayout yuntaiControlItemRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRecord3 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_record4;
      LinearLayout yuntaiControlItemRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRecord4 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_right;
      LinearLayout yuntaiControlItemRight = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRight == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_right_image;
      ImageView yuntaiControlItemRightImage = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRightImage == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_right_text;
      TextView yuntaiControlItemRightText = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemRightText == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_text_record1;
      TextView yuntaiControlItemTextRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemTextRecord1 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_text_record2;
      TextView yuntaiControlItemTextRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemTextRecord2 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_text_record3;
      TextView yuntaiControlItemTextRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemTextRecord3 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_text_record4;
      TextView yuntaiControlItemTextRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemTextRecord4 == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_up;
      LinearLayout yuntaiControlItemUp = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemUp == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_up_image;
      ImageView yuntaiControlItemUpImage = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemUpImage == null) {
        break missingId;
      }

      id = R.id.yuntai_control_item_up_text;
      TextView yuntaiControlItemUpText = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiControlItemUpText == null) {
        break missingId;
      }

      id = R.id.yuntai_reset_iv;
      ImageView yuntaiResetIv = ViewBindings.findChildViewById(rootView, id);
      if (yuntaiResetIv == null) {
        break missingId;
      }

      // This line is reached only when all twenty-six lookups succeeded. The cast assumes the
      // layout's top element is a LinearLayout, and any other root throws ClassCastException here.
      return new ActivityControlYunTaiBinding((LinearLayout) rootView, backIv, controlTitle,
          huanyuanYuntai, updateName, updateNameFinish, yuntaiControlItemDown,
          yuntaiControlItemDownImage, yuntaiControlItemDownText, yuntaiControlItemLeft,
          yuntaiControlItemLeftImage, yuntaiControlItemLeftText, yuntaiControlItemRecord1,
          yuntaiControlItemRecord2, yuntaiControlItemRecord3, yuntaiControlItemRecord4,
          yuntaiControlItemRight, yuntaiControlItemRightImage, yuntaiControlItemRightText,
          yuntaiControlItemTextRecord1, yuntaiControlItemTextRecord2, yuntaiControlItemTextRecord3,
          yuntaiControlItemTextRecord4, yuntaiControlItemUp, yuntaiControlItemUpImage,
          yuntaiControlItemUpText, yuntaiResetIv);
    }
    // getResourceName turns the numeric ID into a string of the form package:type/entry, so the
    // message shows the ID's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
