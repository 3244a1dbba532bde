/*
 * Binds the user_setting layout, a ConstraintLayout holding a RecyclerView and a TextView, to
 * typed final fields. The inflate overloads build the view tree and delegate to bind. bind looks
 * up the RecyclerView first and the TextView second, and constructs the binding only when both
 * exist. A missing child ends in an exception naming its resource id, so a returned binding has no
 * null field.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class UserSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView loginOut;

  private UserSettingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView loginOut) {
    this.rootView = rootView;
    this.list = list;
    this.loginOut = loginOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the flag is applied separately below so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.user_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list field is found under R.id.recyclerView, so the field name and the id differ.
      // Renaming that id in the layout requires changing this lookup as well.
      id = R.id.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_loginOut;
      TextView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The cast requires the layout root to be
      // a ConstraintLayout.
      return new UserSettingBinding((ConstraintLayout) rootView, list, loginOut);
    }
    // id still holds whichever lookup failed, so the message names R.id.recyclerView or
    // R.id.tv_loginOut accordingly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
