/*
 * View binding for the base_fragment layout: inflate builds the view tree and passes it to bind,
 * which casts the root to ConstraintLayout and requires the title ViewStub child, throwing when it
 * cannot be found.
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

public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ViewStub vsBaseTitle;

  private BaseFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent is passed only for layout params with attachToRoot false; the view is added to parent
    // afterwards only on request, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // baseLayout is the root cast again, so both fields point at one ConstraintLayout; any other
    // root type throws ClassCastException.
    ConstraintLayout baseLayout = (ConstraintLayout) rootView;
    int id = R.id.vs_baseTitle;
    ViewStub vsBaseTitle = ViewBindings.findChildViewById(rootView, id);
    // If the stub is not found, the NullPointerException message carries the resource name of
    // vs_baseTitle.
    if (vsBaseTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new BaseFragmentBinding((ConstraintLayout) rootView, baseLayout, vsBaseTitle);
  }
}
