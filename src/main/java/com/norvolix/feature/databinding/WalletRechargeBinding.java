/*
 * Gives typed access to the eight views the wallet_recharge layout must contain under its
 * ConstraintLayout root: a pay button, a Group, two image views, a RecyclerView and three text
 * views. inflate builds the tree and calls bind. bind resolves the ids in the alphabetical order
 * of its fields and returns a binding only when every lookup succeeds, so an error names the first
 * missing id in that order.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

/**
 * Binds R.layout.wallet_recharge.
 */
public final class WalletRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  /**
   * A ConstraintLayout Group is a helper view found by id like the rest; setting its visibility
   * applies to every view it references in the layout.
   */
  @NonNull
  public final Group groupRetry;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivMore;

  /**
   * The binding sets neither an adapter nor a layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final TextView tvMoreChannel;

  /**
   * Looked up by R.id.tv_name, an id name WalletRechargeSuccessBinding also uses; each bind
   * searches only under its own root.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRestore;

  private WalletRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull Group groupRetry, @NonNull ImageView ivChannel, @NonNull ImageView ivMore,
      @NonNull RecyclerView rvRecharge, @NonNull TextView tvMoreChannel, @NonNull TextView tvName,
      @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.groupRetry = groupRetry;
    this.ivChannel = ivChannel;
    this.ivMore = ivMore;
    this.rvRecharge = rvRecharge;
    this.tvMoreChannel = tvMoreChannel;
    this.tvName = tvName;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.wallet_recharge, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechargeBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.group_retry;
      Group groupRetry = ViewBindings.findChildViewById(rootView, id);
      if (groupRetry == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_recharge;
      RecyclerView rvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_more_channel;
      TextView tvMoreChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreChannel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast then requires the root to be a ConstraintLayout.
      return new WalletRechargeBinding((ConstraintLayout) rootView, btnPay, groupRetry, ivChannel,
          ivMore, rvRecharge, tvMoreChannel, tvName, tvRestore);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, it
    // is R.id.iv_more when the button, group and channel icon were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
