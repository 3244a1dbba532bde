/*
 * Binds the user_include_login_logo layout, whose views are inflated directly into a parent
 * supplied by the caller, so the binding's root is that parent and not a view of its own. inflate
 * attaches the layout to parent and then binds against parent. There it finds the background
 * ImageView and the ShapeableImageView among the parent's descendants. bind can also be called on
 * any existing view that holds both ids.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Root is the parent view provided to the inflate method.
 */
public final class UserIncludeLoginLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ShapeableImageView ivTopLogo;

  private UserIncludeLoginLogoBinding(@NonNull View rootView, @NonNull ImageView ivTopBg,
      @NonNull ShapeableImageView ivTopLogo) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.ivTopLogo = ivTopLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserIncludeLoginLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the annotation, a null parent is rejected explicitly. No overload here can produce a
    // standalone root for this layout.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout to parent. Its return
    // value is ignored because bind works from parent itself.
    inflater.inflate(R.layout.user_include_login_logo, parent);
    return bind(parent);
  }

  @NonNull
  public static UserIncludeLoginLogoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_topBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_topLogo;
      ShapeableImageView ivTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLogo == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so getRoot returns exactly the view that was
      // searched.
      return new UserIncludeLoginLogoBinding(rootView, ivTopBg, ivTopLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
