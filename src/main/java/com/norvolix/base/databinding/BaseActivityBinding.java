/*
 * View binding for the base_activity layout: inflate builds the view tree and hands it to bind,
 * which casts the root to ConstraintLayout and looks up the required title ViewStub, throwing if
 * that stub is absent.
 */
package com.norvolix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.base.R;

public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ViewStub vsBaseTitle;

  private BaseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull ViewStub vsBaseTitle) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.vsBaseTitle = vsBaseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false so parent only supplies layout params; the view is added
    // below only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    // The root itself serves as baseLayout, so rootView and baseLayout are the same
    // ConstraintLayout; a root of another type throws ClassCastException.
    ConstraintLayout baseLayout = (ConstraintLayout) rootView;
    int id = R.id.vs_baseTitle;
    ViewStub vsBaseTitle = ViewBindings.findChildViewById(rootView, id);
    // A missing stub raises NullPointerException whose message names the resource of the missing
    // id.
    if (vsBaseTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new BaseActivityBinding((ConstraintLayout) rootView, baseLayout, vsBaseTitle);
  }
}
