/*
 * Maps the user_setting_item layout onto typed fields: two ImageViews (arrow, icon) and two
 * TextViews (right, title). Either inflate overload produces the view tree, optionally attaches it
 * to a parent, and passes it to bind. bind searches for the children in declaration order and
 * stops at the first one it cannot find. It returns a binding only when all four are present, so
 * each public field is non-null for the binding's lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class UserSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  private UserSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull TextView right, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.right = right;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root, for example a view that a caller adds to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value equal to the layout's root. With true,
    // LayoutInflater would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.user_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is arrow, icon, right, title. If both icon and title are missing, id stops at
      // R.id.iv_icon, because the break happens before title is searched.
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast ties this binding to that root element type; a layout with a
      // different root fails here with ClassCastException.
      return new UserSettingItemBinding((ConstraintLayout) rootView, arrow, icon, right, title);
    }
    // The numeric id is resolved to its resource name only on failure, so the message is readable
    // without slowing the success path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
