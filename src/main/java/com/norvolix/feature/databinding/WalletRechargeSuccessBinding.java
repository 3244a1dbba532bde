/*
 * Wraps the wallet_recharge_success view tree, a LinearLayout holding an OK button and a name
 * text, in a typed binding. inflate creates the tree and passes its root to bind, which requires
 * btn_ok and then tv_name and throws a NullPointerException naming the first one absent.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

/**
 * Binds R.layout.wallet_recharge_success, the custom view of the recharge-success dialog.
 */
public final class WalletRechargeSuccessBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots of the other bindings here. bind casts to
   * it, so the layout's root must stay a LinearLayout or binding throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvName;

  private WalletRechargeSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is built detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.wallet_recharge_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechargeSuccessBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new WalletRechargeSuccessBinding((LinearLayout) rootView, btnOk, tvName);
    }
    // id names the lookup that failed, e.g. R.id.tv_name when btn_ok was found but the text was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
