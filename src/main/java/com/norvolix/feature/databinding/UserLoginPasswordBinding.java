/*
 * Binds the user_login_password layout under a ConstraintLayout root: a login button, account and
 * password fields, two TextViews, two line views and a nested protocol binding. Either inflate
 * overload creates the layout and calls bind. bind resolves each id in declaration order and wraps
 * the included ic_protocol view through UserIncludeLoginProtocolBinding.bind. It then either
 * returns the full binding or throws, naming the first id it did not find.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class UserLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  /**
   * Built from the ic_protocol child, so its root and its tvProtocol are both that included
   * TextView.
   */
  @NonNull
  public final UserIncludeLoginProtocolBinding icProtocol;

  @NonNull
  public final TextView tvEmailRegister;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private UserLoginPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull UserIncludeLoginProtocolBinding icProtocol, @NonNull TextView tvEmailRegister,
      @NonNull TextView tvForgetPassword, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.icProtocol = icProtocol;
    this.tvEmailRegister = tvEmailRegister;
    this.tvForgetPassword = tvForgetPassword;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching is done by the addView below, so bind
    // always receives the inflated root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.user_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tv_emailRegister is missing, the protocol binding has already been built from
    // ic_protocol. The break then leaves id at tv_emailRegister, and that name appears in the
    // error.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ic_protocol;
      // ic_protocol must exist and be a TextView. A missing view breaks out with its id, while a
      // wrong type throws ClassCastException from the nested bind instead.
      View icProtocol = ViewBindings.findChildViewById(rootView, id);
      if (icProtocol == null) {
        break missingId;
      }
      UserIncludeLoginProtocolBinding binding_icProtocol = UserIncludeLoginProtocolBinding.bind(icProtocol);

      id = R.id.tv_emailRegister;
      TextView tvEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRegister == null) {
        break missingId;
      }

      id = R.id.tv_forgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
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

      // All eight child lookups have succeeded at this point. The root cast still requires the
      // layout's top view to be a ConstraintLayout.
      return new UserLoginPasswordBinding((ConstraintLayout) rootView, btnLogin, etAccount,
          etPassword, binding_icProtocol, tvEmailRegister, tvForgetPassword, viewLine1, viewLine2);
    }
    // id still holds the failed lookup's resource id. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
