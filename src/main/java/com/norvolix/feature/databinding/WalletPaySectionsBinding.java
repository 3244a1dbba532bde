/*
 * Binds the wallet_pay_sections layout, a ConstraintLayout containing a Button and three TextViews
 * (chapterName, price, title), to typed fields. The inflate overloads create the tree and call
 * bind, which checks button, tv_chapter_name, tv_price and tv_title in that sequence. The binding
 * is constructed only when all four are present. The first missing child stops the search, and its
 * resource name is reported in the thrown exception.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class WalletPaySectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private WalletPaySectionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView chapterName, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.chapterName = chapterName;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPaySectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPaySectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false guarantees bind gets the layout's root instead of the parent.
    // The attachToParent flag is applied afterwards via addView.
    View root = inflater.inflate(R.layout.wallet_pay_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPaySectionsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The Button is looked up with a typed findChildViewById, so a view with this id that is not
      // a Button would fail with ClassCastException at this assignment rather than being reported
      // as missing.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      // Example: if tv_price is absent, button and chapterName resolve, id ends as R.id.tv_price,
      // and tv_title is left unchecked.
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views exist at this point; the ConstraintLayout cast still throws
      // ClassCastException if the root element has another type.
      return new WalletPaySectionsBinding((ConstraintLayout) rootView, button, chapterName, price,
          title);
    }
    // Resolving the int id into its resource name here makes the exception message identify which
    // layout child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
