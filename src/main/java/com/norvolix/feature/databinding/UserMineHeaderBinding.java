/*
 * Binds the user_mine_header layout into typed fields for a ConstraintLayout root. That root holds
 * the groupCoins Group, two Guidelines, two avatar image views, seven TextViews and three plain
 * views. Both inflate overloads create the layout and hand it to bind. bind requires all fifteen
 * ids, looking them up in the same order as the fields and constructor parameters. It stops at the
 * first one that is absent and throws a NullPointerException carrying that id's resource name. The
 * returned object is only a holder of these references; it keeps no other state.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class UserMineHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, found by id like any other child. The layout must therefore give it
   * the group_coins id, or bind throws.
   */
  @NonNull
  public final Group groupCoins;

  /**
   * Guidelines are Views too, so they are required and looked up the same way. Removing either one
   * from the layout makes bind fail even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Declared as ShapeableImageView. The generic lookup casts to this type at the assignment, so a
   * view with the iv_avatar id of another class throws ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarCircle;

  @NonNull
  public final TextView tvCiYuanBi;

  @NonNull
  public final TextView tvCiYuanBiTitle;

  @NonNull
  public final TextView tvGetMore;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvZengBi;

  @NonNull
  public final TextView tvZengBiTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private UserMineHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCoins,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivAvatarCircle,
      @NonNull TextView tvCiYuanBi, @NonNull TextView tvCiYuanBiTitle, @NonNull TextView tvGetMore,
      @NonNull TextView tvLogin, @NonNull TextView tvName, @NonNull TextView tvZengBi,
      @NonNull TextView tvZengBiTitle, @NonNull View viewBg, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.groupCoins = groupCoins;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivAvatar = ivAvatar;
    this.ivAvatarCircle = ivAvatarCircle;
    this.tvCiYuanBi = tvCiYuanBi;
    this.tvCiYuanBiTitle = tvCiYuanBiTitle;
    this.tvGetMore = tvGetMore;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
    this.tvZengBi = tvZengBi;
    this.tvZengBiTitle = tvZengBiTitle;
    this.viewBg = viewBg;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * Returns the layout's own ConstraintLayout, never a parent passed to inflate. Attaching happens
   * through addView, not through the inflater.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root. parent still lets the inflater
    // create matching layout params. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.user_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMineHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With fifteen lookups, a layout lacking both tv_login and view_bg fails at tv_login, the
    // ninth id tried. view_bg is never checked, so only tv_login is named.
    missingId: {
      id = R.id.group_coins;
      Group groupCoins = ViewBindings.findChildViewById(rootView, id);
      if (groupCoins == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_circle;
      ImageView ivAvatarCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarCircle == null) {
        break missingId;
      }

      id = R.id.tv_ciYuanBi;
      TextView tvCiYuanBi = ViewBindings.findChildViewById(rootView, id);
      if (tvCiYuanBi == null) {
        break missingId;
      }

      id = R.id.tv_ciYuanBi_title;
      TextView tvCiYuanBiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCiYuanBiTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_more;
      TextView tvGetMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMore == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_zengBi;
      TextView tvZengBi = ViewBindings.findChildViewById(rootView, id);
      if (tvZengBi == null) {
        break missingId;
      }

      id = R.id.tv_zengBi_title;
      TextView tvZengBiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZengBiTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the field order. The root cast
      // needs the layout's top view to be a ConstraintLayout and runs only after every child is
      // found.
      return new UserMineHeaderBinding((ConstraintLayout) rootView, groupCoins, guideline1,
          guideline2, ivAvatar, ivAvatarCircle, tvCiYuanBi, tvCiYuanBiTitle, tvGetMore, tvLogin,
          tvName, tvZengBi, tvZengBiTitle, viewBg, viewLine1, viewLine2);
    }
    // Reached only through a break, with id holding the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
