/*
 * Wraps the user_include_login_protocol layout, whose root is itself a single TextView, so the
 * binding's root and tvProtocol are the same object. inflate builds the layout and passes it to
 * bind. bind needs no id lookup: it only checks for null and then casts.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvolix.feature.R;

public final class UserIncludeLoginProtocolBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvProtocol;

  private UserIncludeLoginProtocolBinding(@NonNull TextView rootView,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserIncludeLoginProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserIncludeLoginProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_include_login_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserIncludeLoginProtocolBinding bind(@NonNull View rootView) {
    // UserEmailRegisterBinding and UserLoginPasswordBinding pass their included ic_protocol view
    // here. A view that is not a TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvProtocol = (TextView) rootView;

    return new UserIncludeLoginProtocolBinding((TextView) rootView, tvProtocol);
  }
}
