/*
 * Binds the reader_activity layout, holding the reader's bottom info view, bottom menu view and
 * recycler view, all project widget types, under a ConstraintLayout root. The one-argument inflate
 * creates it without a parent. bind looks up the three widgets by id in a fixed order and throws
 * naming the first missing one. The binding only stores the widgets it finds; it does not
 * configure them or connect them to each other.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;
import com.norvolix.feature.ui.widget.ReaderBottomInfoView;
import com.norvolix.feature.ui.widget.ReaderBottomMenuView;
import com.norvolix.feature.ui.widget.ReaderRecyclerView;

public final class ReaderActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReaderBottomInfoView bottomInfoView;

  @NonNull
  public final ReaderBottomMenuView bottomMenuView;

  @NonNull
  public final ReaderRecyclerView recyclerView;

  private ReaderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReaderBottomInfoView bottomInfoView, @NonNull ReaderBottomMenuView bottomMenuView,
      @NonNull ReaderRecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomInfoView = bottomInfoView;
    this.bottomMenuView = bottomMenuView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottomInfoView;
      // findChildViewById returns the found view as the type of the variable it is assigned to. A
      // view with this id but of another class therefore fails with ClassCastException, not with
      // the missing-id error.
      ReaderBottomInfoView bottomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoView == null) {
        break missingId;
      }

      id = R.id.bottomMenuView;
      ReaderBottomMenuView bottomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ReaderRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root cast requires the layout's
      // top element to be a ConstraintLayout.
      return new ReaderActivityBinding((ConstraintLayout) rootView, bottomInfoView, bottomMenuView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
