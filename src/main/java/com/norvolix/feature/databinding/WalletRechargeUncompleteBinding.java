/*
 * Wraps the wallet_recharge_uncomplete view tree, a LinearLayout root with two buttons, in a typed
 * binding. inflate builds the tree and calls bind, which requires btn_i_will_try_later and then
 * btn_restore. bind returns the binding when both exist and otherwise throws a
 * NullPointerException named after the first missing id.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

/**
 * Binds R.layout.wallet_recharge_uncomplete, the custom view of the unfinished-order dialog.
 */
public final class WalletRechargeUncompleteBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of any other type throws
   * ClassCastException before the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIWillTryLater;

  @NonNull
  public final Button btnRestore;

  private WalletRechargeUncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIWillTryLater, @NonNull Button btnRestore) {
    this.rootView = rootView;
    this.btnIWillTryLater = btnIWillTryLater;
    this.btnRestore = btnRestore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeUncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechargeUncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.wallet_recharge_uncomplete, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechargeUncompleteBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_i_will_try_later;
      Button btnIWillTryLater = ViewBindings.findChildViewById(rootView, id);
      if (btnIWillTryLater == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      Button btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      return new WalletRechargeUncompleteBinding((LinearLayout) rootView, btnIWillTryLater,
          btnRestore);
    }
    // If btn_i_will_try_later is found and btn_restore is not, id still equals R.id.btn_restore,
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
