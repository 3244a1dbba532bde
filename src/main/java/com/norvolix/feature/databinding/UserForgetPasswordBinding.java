/*
 * Binds the user_forget_password layout to typed fields under a ConstraintLayout root: a submit
 * button, a nested ConstraintLayout, two EditTexts, an ImageView and two line views. Either
 * inflate overload creates the layout and defers to bind. bind looks up the seven required ids in
 * declaration order. It then either constructs the binding or throws a NullPointerException naming
 * the first id that is missing.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class UserForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitEmail;

  /**
   * Held as its own ConstraintLayout. Views nested inside it can still be bound directly, because
   * findChildViewById searches each child's whole subtree, not just the root's direct children.
   */
  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailCode;

  @NonNull
  public final ImageView ivEmailCode;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine4;

  private UserForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitEmail, @NonNull ConstraintLayout clEmail, @NonNull EditText etEmail,
      @NonNull EditText etEmailCode, @NonNull ImageView ivEmailCode, @NonNull View viewLine,
      @NonNull View viewLine4) {
    this.rootView = rootView;
    this.btnSubmitEmail = btnSubmitEmail;
    this.clEmail = clEmail;
    this.etEmail = etEmail;
    this.etEmailCode = etEmailCode;
    this.ivEmailCode = ivEmailCode;
    this.viewLine = viewLine;
    this.viewLine4 = viewLine4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build fitting layout params while
    // still returning the inflated root, which bind needs. The addView below attaches only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.user_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if cl_email is absent, the break happens with id set to cl_email. The error names
    // it even when later ids such as et_emailCode are also absent, since those are never tried.
    missingId: {
      id = R.id.btn_submitEmail;
      Button btnSubmitEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitEmail == null) {
        break missingId;
      }

      id = R.id.cl_email;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_emailCode;
      EditText etEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCode == null) {
        break missingId;
      }

      id = R.id.iv_emailCode;
      ImageView ivEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailCode == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout. All seven lookups
      // must succeed before this line runs.
      return new UserForgetPasswordBinding((ConstraintLayout) rootView, btnSubmitEmail, clEmail,
          etEmail, etEmailCode, ivEmailCode, viewLine, viewLine4);
    }
    // id still holds the resource id of the lookup that failed. Its full resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
