/*
 * View binding for base_view_stub_top_title, whose root is itself a TitleBarLayout: inflate builds
 * it detached and optionally adds it to parent, and bind only casts the root without looking up
 * any children.
 */
package com.norvolix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvolix.base.R;
import com.norvolix.base.widget.TitleBarLayout;

public final class BaseViewStubTopTitleBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TitleBarLayout titleBarLayout;

  private BaseViewStubTopTitleBinding(@NonNull TitleBarLayout rootView,
      @NonNull TitleBarLayout titleBarLayout) {
    this.rootView = rootView;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewStubTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewStubTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.base_view_stub_top_title, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewStubTopTitleBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, so without this a binding with null fields
    // would be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TitleBarLayout titleBarLayout = (TitleBarLayout) rootView;

    // rootView and titleBarLayout are the same object, so either field reaches the title bar.
    return new BaseViewStubTopTitleBinding((TitleBarLayout) rootView, titleBarLayout);
  }
}
