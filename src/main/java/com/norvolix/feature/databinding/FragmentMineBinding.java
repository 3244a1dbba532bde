/*
 * Binds R.layout.fragment_mine, whose root is itself a RecyclerView, so getRoot and recyclerView
 * return one object. Both inflate overloads inflate the view without attaching it and then pass it
 * to bind, which casts the root. The one-argument form passes no parent, so the root gets no
 * layout params from one.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvolix.feature.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMineBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, as it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A null root is rejected by name; a root of another type fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    // The same view fills both fields, since no child is looked up by id.
    return new FragmentMineBinding(recyclerView, recyclerView);
  }
}
