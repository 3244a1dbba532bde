/*
 * View binding for base_title_layout, whose views are inflated straight into a caller's parent, so
 * that parent becomes the binding root. bind looks up five child views in a fixed order and throws
 * on the first one it cannot find.
 */
package com.norvolix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.base.R;

public final class BaseTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBaseTitleLeft;

  @NonNull
  public final ImageView ivBaseTitleRight;

  @NonNull
  public final TextView tvBaseTitleRight;

  @NonNull
  public final TextView tvBaseTitleText;

  @NonNull
  public final View viewBaseLine;

  private BaseTitleLayoutBinding(@NonNull View rootView, @NonNull ImageView ivBaseTitleLeft,
      @NonNull ImageView ivBaseTitleRight, @NonNull TextView tvBaseTitleRight,
      @NonNull TextView tvBaseTitleText, @NonNull View viewBaseLine) {
    this.rootView = rootView;
    this.ivBaseTitleLeft = ivBaseTitleLeft;
    this.ivBaseTitleRight = ivBaseTitleRight;
    this.tvBaseTitleRight = tvBaseTitleRight;
    this.tvBaseTitleText = tvBaseTitleText;
    this.viewBaseLine = viewBaseLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout is attached to it and then searched for its children;
    // a null parent fails here at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent
    // rather than the returned view.
    inflater.inflate(R.layout.base_title_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseTitleLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // first view not found, which the error message names.
    int id;
    missingId: {
      // Lookups run left image, right image, right text, title text, divider line; a null at any
      // step breaks out at once and skips the rest.
      id = R.id.iv_baseTitleLeft;
      ImageView ivBaseTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseTitleLeft == null) {
        break missingId;
      }

      id = R.id.iv_baseTitleRight;
      ImageView ivBaseTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseTitleRight == null) {
        break missingId;
      }

      id = R.id.tv_baseTitleRight;
      TextView tvBaseTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitleRight == null) {
        break missingId;
      }

      id = R.id.tv_baseTitleText;
      TextView tvBaseTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitleText == null) {
        break missingId;
      }

      id = R.id.view_baseLine;
      View viewBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseLine == null) {
        break missingId;
      }

      return new BaseTitleLayoutBinding(rootView, ivBaseTitleLeft, ivBaseTitleRight,
          tvBaseTitleRight, tvBaseTitleText, viewBaseLine);
    }
    // Reached only through a break; e.g. if tv_baseTitleRight is missing, id equals
    // R.id.tv_baseTitleRight and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
