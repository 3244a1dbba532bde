/*
 * Binds the user_unregister_reason layout, a ConstraintLayout with one ImageView (state) and one
 * TextView (title), to typed fields. inflate creates the tree, attaches it if requested, and
 * delegates to bind. bind verifies that both children exist, in that order, before building the
 * binding. If either is missing it throws, naming the first missing resource, so no binding is
 * ever returned with a null field.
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

public final class UserUnregisterReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView title;

  private UserUnregisterReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserUnregisterReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserUnregisterReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout's ConstraintLayout, which bind
    // needs to cast; attaching is handled by addView afterwards.
    View root = inflater.inflate(R.layout.user_unregister_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserUnregisterReasonBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The state field comes from R.id.iv_state and the title field from R.id.tv_title. If the
      // ImageView is missing, the title is never searched.
      id = R.id.iv_state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children were found by this point; the root cast still throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new UserUnregisterReasonBinding((ConstraintLayout) rootView, state, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
