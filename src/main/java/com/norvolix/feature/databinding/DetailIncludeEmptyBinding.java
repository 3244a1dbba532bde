/*
 * Binds the detail_include_empty layout, a LinearLayout root with one ImageView under
 * iv_empty_back. It is used standalone through inflate, or by DetailActivityBinding.bind on an
 * already inflated include root. bind fails with a NullPointerException naming iv_empty_back when
 * that child is missing.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class DetailIncludeEmptyBinding implements ViewBinding {
    @NonNull
    public static DetailIncludeEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return this.root;
    }

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView ivEmptyBack;

    private DetailIncludeEmptyBinding(@NonNull LinearLayout root, @NonNull ImageView ivEmptyBack){
        this.root = root;
        this.ivEmptyBack = ivEmptyBack;
    }

    @NonNull
    public static DetailIncludeEmptyBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // Returns the layout root because attachToRoot is false; attaching happens by hand only
        // when attachRoot is true, which needs a non-null root.
        View view = layoutInflater.inflate(R.layout.detail_include_empty, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailIncludeEmptyBinding bind(@NonNull View rootView) {
        int id = R.id.iv_empty_back;
        ImageView ivEmptyBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (ivEmptyBack == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The root is cast only after the child lookup, so a wrong root type surfaces as
            // ClassCastException rather than the missing-view message.
            return new DetailIncludeEmptyBinding((LinearLayout)rootView, ivEmptyBack);
        }
    }
}
