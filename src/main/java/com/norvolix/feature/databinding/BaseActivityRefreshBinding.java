/*
 * Binds the base_activity_refresh layout, whose root is a SmartRefreshLayout exposed both through
 * getRoot and as refreshLayout. Both inflate overloads lead to bind, which does no child lookups,
 * only a null check and a cast.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvolix.feature.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BaseActivityRefreshBinding implements ViewBinding {
    @NonNull
    public static BaseActivityRefreshBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot(){
        return this.root;
    }

    @NonNull
    private final SmartRefreshLayout root;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private BaseActivityRefreshBinding(@NonNull SmartRefreshLayout root, @NonNull SmartRefreshLayout mSmartRefreshLayout){
        this.root = root;
        this.refreshLayout = mSmartRefreshLayout;
    }

    @NonNull
    public static BaseActivityRefreshBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // The layout is inflated detached so its root is returned; the view joins root only when
        // attachRoot is true, which then needs a non-null root.
        View view = layoutInflater.inflate(R.layout.base_activity_refresh, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BaseActivityRefreshBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root of any other type throws ClassCastException instead of the missing-view error
            // that the other bindings raise.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)rootView;
            return new BaseActivityRefreshBinding(refreshLayout, refreshLayout);
        }
    }
}
