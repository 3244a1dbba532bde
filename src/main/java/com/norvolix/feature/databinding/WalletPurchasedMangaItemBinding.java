/*
 * Maps the wallet_purchased_manga_item layout, a ConstraintLayout, onto an ImageView (image) and
 * three TextViews (label, lock, name). Each inflate overload inflates the layout, optionally
 * attaches it, and passes the root to bind. bind locates iv_image, tv_label, tv_lock and tv_name
 * in turn and creates the binding only when every lookup succeeds. When one fails, it throws with
 * the resource name of the first missing child.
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

public final class WalletPurchasedMangaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView lock;

  @NonNull
  public final TextView name;

  private WalletPurchasedMangaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView label, @NonNull TextView lock,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.lock = lock;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPurchasedMangaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPurchasedMangaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the ConstraintLayout root that bind casts; passing
    // true would return the parent.
    View root = inflater.inflate(R.layout.wallet_purchased_manga_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPurchasedMangaItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is image, label, lock, name. Example: with tv_label and tv_name both missing,
      // the message names tv_label, because the search stops at the first failure.
      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Every child lookup succeeded before this point; the root must still be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new WalletPurchasedMangaItemBinding((ConstraintLayout) rootView, image, label, lock,
          name);
    }
    // id holds the failed lookup's resource id, so the message gives its full resource name, such
    // as the tv_lock entry if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
