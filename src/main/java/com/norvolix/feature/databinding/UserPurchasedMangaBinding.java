/*
 * Gives typed access to the user_purchased_manga layout, whose root view is itself the
 * RecyclerView. inflate creates the tree and passes it to bind, which performs no child lookup.
 * The same object is exposed both through getRoot() and through the list field.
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

public final class UserPurchasedMangaBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private UserPurchasedMangaBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPurchasedMangaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPurchasedMangaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the RecyclerView root that bind casts; attaching
    // here would return the parent instead.
    View root = inflater.inflate(R.layout.user_purchased_manga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPurchasedMangaBinding bind(@NonNull View rootView) {
    // Without this check a null would pass through both casts unnoticed and be stored; this fails
    // early with the label rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RecyclerView, such as a wrapper
    // around one.
    RecyclerView list = (RecyclerView) rootView;

    return new UserPurchasedMangaBinding((RecyclerView) rootView, list);
  }
}
