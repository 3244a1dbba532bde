/*
 * Binds the detail_include_head layout, a RelativeLayout root with an ImageView, a nested
 * RelativeLayout and two TextViews found by ID. DetailActivityBinding calls bind on the included
 * head view, while inflate lets the layout be built on its own. bind checks the four children in
 * order and constructs the binding only if all of them exist.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class DetailIncludeHeadBinding implements ViewBinding {
    @NonNull
    public static DetailIncludeHeadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot(){
        return this.root;
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView ivCover;
    /**
     * Found anywhere beneath the root, not only as a direct child.
     */
    @NonNull
    public final RelativeLayout rlHeaderInfo;
    @NonNull
    public final TextView tvMangaName;
    @NonNull
    public final TextView tvTag;

    private DetailIncludeHeadBinding(@NonNull RelativeLayout root, @NonNull ImageView ivCover, @NonNull RelativeLayout rlHeaderInfo, @NonNull TextView tvMangaName, @NonNull TextView tvTag){
        this.root = root;
        this.ivCover = ivCover;
        this.rlHeaderInfo = rlHeaderInfo;
        this.tvMangaName = tvMangaName;
        this.tvTag = tvTag;
    }

    @NonNull
    public static DetailIncludeHeadBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // attachToRoot false keeps the returned view the layout root; a true attachRoot then adds
        // it by hand, which requires a non-null root.
        View view = layoutInflater.inflate(R.layout.detail_include_head, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailIncludeHeadBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the failure message names the first missing child;
        // findChildViewById skips rootView itself and returns null if rootView is not a ViewGroup.
        int id = R.id.iv_cover;
        ImageView ivCover = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (ivCover != null) {
            id = R.id.rl_header_info;
            RelativeLayout rlHeaderInfo = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (rlHeaderInfo != null) {
                id = R.id.tv_manga_name;
                TextView tvMangaName = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (tvMangaName != null) {
                    id = R.id.tv_tag;
                    TextView tvTag = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvTag != null) {
                        return new DetailIncludeHeadBinding((RelativeLayout)rootView, ivCover, rlHeaderInfo, tvMangaName, tvTag);
                    }
                }
            }
        }
        // Example: iv_cover and rl_header_info present but tv_manga_name absent stops at the third
        // check with id set to R.id.tv_manga_name, which the message then reports.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
