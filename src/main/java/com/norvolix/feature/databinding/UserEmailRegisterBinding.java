/*
 * Binds the views of the user_email_register layout into typed final fields. Callers get the
 * register button, the three input fields, the code image, three line views and a nested protocol
 * binding without doing their own lookups. Both inflate overloads end in bind. bind resolves every
 * required id below the ConstraintLayout root in a fixed order. It then either builds the binding
 * or throws, naming the first id it could not find.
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

public final class UserEmailRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Built by UserIncludeLoginProtocolBinding.bind from the ic_protocol child. Its root and its
   * tvProtocol are therefore that same included view.
   */
  @NonNull
  public final UserIncludeLoginProtocolBinding icProtocol;

  @NonNull
  public final ImageView ivEmailCode;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  private UserEmailRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull EditText etVerifyCode,
      @NonNull UserIncludeLoginProtocolBinding icProtocol, @NonNull ImageView ivEmailCode,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.icProtocol = icProtocol;
    this.ivEmailCode = ivEmailCode;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params suited to it. Attaching
    // happens separately through addView, so the value handed to bind is always the inflated
    // layout itself and never the parent.
    View root = inflater.inflate(R.layout.user_email_register, parent, false);
    // With attachToParent true, a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEmailRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the view that was not
    // found. For example, if et_password and et_verifyCode are both absent, the search stops at
    // et_password and only that name is reported.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ic_protocol;
      // The include is fetched as a plain View and handed to the nested bind, which casts it to
      // TextView. A root of another type fails there with ClassCastException rather than with the
      // missing-view error.
      View icProtocol = ViewBindings.findChildViewById(rootView, id);
      if (icProtocol == null) {
        break missingId;
      }
      UserIncludeLoginProtocolBinding binding_icProtocol = UserIncludeLoginProtocolBinding.bind(icProtocol);

      id = R.id.iv_emailCode;
      ImageView ivEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailCode == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a ConstraintLayout. Because all
      // lookups run first, a missing child is reported before a wrong root type.
      return new UserEmailRegisterBinding((ConstraintLayout) rootView, btnRegister, etEmail,
          etPassword, etVerifyCode, binding_icProtocol, ivEmailCode, viewLine1, viewLine2, viewLine3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
