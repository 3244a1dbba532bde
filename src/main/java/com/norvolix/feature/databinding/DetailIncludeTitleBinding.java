/*
 * Binds the detail_include_title layout, a RelativeLayout root with an ImageView, two
 * RelativeLayouts and a TextView located by ID. It serves both standalone inflation and
 * DetailActivityBinding, which passes in the already inflated include root. The four lookups run
 * in sequence, and any gap aborts with a NullPointerException naming the missing ID.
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

public final class DetailIncludeTitleBinding implements ViewBinding {
    @NonNull
    public static DetailIncludeTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the view is returned detached and its root layout attributes are not
        // turned into layout parameters.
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
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final RelativeLayout toolbarDetail;
    @NonNull
    public final TextView tvTitle;

    private DetailIncludeTitleBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack, @NonNull RelativeLayout toolbar, @NonNull RelativeLayout toolbarDetail, @NonNull TextView tvTitle){
        this.root = root;
        this.ivBack = ivBack;
        this.toolbar = toolbar;
        this.toolbarDetail = toolbarDetail;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DetailIncludeTitleBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // The layout is inflated unattached so its root comes back for bind; with attachRoot true
        // a null root fails at addView.
        View view = layoutInflater.inflate(R.layout.detail_include_title, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailIncludeTitleBinding bind(@NonNull View rootView) {
        // Each found view gates the next lookup and id always names the one being searched, so
        // only the first missing child is reported.
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.toolbar;
            RelativeLayout toolbar = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.toolbar_detail;
                RelativeLayout toolbarDetail = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                if (toolbarDetail != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // The root cast comes last; a root that is not a RelativeLayout throws
                        // ClassCastException even when all four children exist.
                        return new DetailIncludeTitleBinding((RelativeLayout)rootView, ivBack, toolbar, toolbarDetail, tvTitle);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
