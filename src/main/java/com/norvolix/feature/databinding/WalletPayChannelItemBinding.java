/*
 * Exposes the four children of the wallet_pay_channel_item layout as typed fields: channelIcon and
 * select (ImageViews), and channelName and tag (TextViews). Both inflate overloads route through
 * bind, which searches the root for iv_channel, iv_select, tv_channel and tv_tag in that order.
 * The binding is built only when every lookup succeeds. Otherwise the resource name of the first
 * failure goes into the exception message, so a returned binding never holds a null child.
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

public final class WalletPayChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView tag;

  private WalletPayChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelIcon, @NonNull ImageView select, @NonNull TextView channelName,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.channelIcon = channelIcon;
    this.select = select;
    this.channelName = channelName;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPayChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the ConstraintLayout root; with true it would
    // return the parent, and the later cast in bind would target the wrong view.
    View root = inflater.inflate(R.layout.wallet_pay_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPayChannelItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names differ from ids: channelIcon is iv_channel, select is iv_select, channelName
      // is tv_channel and tag is tv_tag. Example: if iv_select is missing, id stays R.id.iv_select
      // and the two TextViews are never searched.
      id = R.id.iv_channel;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only with all four views non-null; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new WalletPayChannelItemBinding((ConstraintLayout) rootView, channelIcon, select,
          channelName, tag);
    }
    // getResourceName converts the numeric id kept by the failed lookup into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
