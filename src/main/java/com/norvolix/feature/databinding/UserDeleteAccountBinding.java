/*
 * Holds typed references to the check box, confirm button and RecyclerView of the
 * user_delete_account layout under its ConstraintLayout root. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up the three ids in a fixed order and returns a
 * binding only when all are found; otherwise it throws a NullPointerException naming the first id
 * that was missing.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

/**
 * Binds R.layout.user_delete_account.
 */
public final class UserDeleteAccountBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; bind fills it by casting the view it
   * is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView recyclerView;

  private UserDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull Button confirmButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a container's layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.user_delete_account, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDeleteAccountBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new UserDeleteAccountBinding((ConstraintLayout) rootView, checkBox, confirmButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
