/*
 * Binds the base_fragment_refresh layout, a single SmartRefreshLayout that serves as both getRoot
 * and refreshLayout, so the two fields hold one object. bind checks only for null and casts;
 * nothing beneath the root is looked up.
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

public final class BaseFragmentRefreshBinding implements ViewBinding {
    @NonNull
    public static BaseFragmentRefreshBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The null parent leaves the view unattached and its root layout parameters unset.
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

    private BaseFragmentRefreshBinding(@NonNull SmartRefreshLayout root, @NonNull SmartRefreshLayout mSmartRefreshLayout){
        this.root = root;
        this.refreshLayout = mSmartRefreshLayout;
    }

    @NonNull
    public static BaseFragmentRefreshBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // attachToRoot stays false so the returned view is the layout root that bind expects.
        View view = layoutInflater.inflate(R.layout.base_fragment_refresh, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BaseFragmentRefreshBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException with the message rootView; a root that is
        // not a SmartRefreshLayout throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)rootView;
            return new BaseFragmentRefreshBinding(refreshLayout, refreshLayout);
        }
    }
}
