/*
 * Binds the wallet_pay_channel layout, whose root is a LinearLayout, to a RecyclerView field and a
 * TextView field. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind. bind finds the RecyclerView and then the TextView, and builds the binding only if both are
 * present. When one is absent it throws with the resource name of the first missing id.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class WalletPayChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectTitle;

  private WalletPayChannelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView selectTitle) {
    this.rootView = rootView;
    this.list = list;
    this.selectTitle = selectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPayChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated LinearLayout root is returned, not the parent. The flag
    // is honoured by addView below.
    View root = inflater.inflate(R.layout.wallet_pay_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPayChannelBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list field is found through R.id.recyclerView rather than an id matching its name; a
      // layout change to that id must be mirrored here.
      id = R.id.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      // The LinearLayout cast means this binding only accepts views whose root is a LinearLayout;
      // any other root type throws ClassCastException.
      return new WalletPayChannelBinding((LinearLayout) rootView, list, selectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
