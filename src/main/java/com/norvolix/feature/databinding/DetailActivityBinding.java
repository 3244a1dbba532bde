/*
 * Binds the detail_activity layout: a RelativeLayout root holding an AppBarLayout, a
 * CoordinatorLayout, a RecyclerView, a RelativeLayout, a SuperTextView, a DetailSectionsLayout and
 * three included sub-layouts. bind looks up nine children in a fixed order, wraps each include
 * root in its own binding class, and returns only when all are present. Any missing child ends the
 * chain with a NullPointerException naming the ID being searched. The nested binds can throw their
 * own such exceptions first.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;
import com.norvolix.feature.ui.widget.DetailSectionsLayout;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class DetailActivityBinding implements ViewBinding {
    @NonNull
    public static DetailActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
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
    public final AppBarLayout appBar;
    /**
     * Nested binding for the included head layout; that layout's own views are reached through it,
     * not as fields here.
     */
    @NonNull
    public final DetailIncludeHeadBinding layoutDetailHead;
    @NonNull
    public final DetailSectionsLayout layoutDetailSections;
    @NonNull
    public final DetailIncludeTitleBinding layoutDetailTitle;
    @NonNull
    public final DetailIncludeEmptyBinding layoutEmpty;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final SuperTextView stvRead;
    @NonNull
    public final CoordinatorLayout viewContainer;

    private DetailActivityBinding(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar, @NonNull DetailIncludeHeadBinding layoutDetailHead, @NonNull DetailSectionsLayout layoutDetailSections, @NonNull DetailIncludeTitleBinding layoutDetailTitle, @NonNull DetailIncludeEmptyBinding layoutEmpty, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlBottom, @NonNull SuperTextView stvRead, @NonNull CoordinatorLayout viewContainer){
        this.root = root;
        this.appBar = appBar;
        this.layoutDetailHead = layoutDetailHead;
        this.layoutDetailSections = layoutDetailSections;
        this.layoutDetailTitle = layoutDetailTitle;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.rlBottom = rlBottom;
        this.stvRead = stvRead;
        this.viewContainer = viewContainer;
    }

    @NonNull
    public static DetailActivityBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // The layout is inflated without attaching so bind receives the layout root; attachRoot
        // true requires a non-null root or addView throws.
        View view = layoutInflater.inflate(R.layout.detail_activity, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailActivityBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed nine-step order and id is reassigned before each, so on failure
        // it holds the first missing child's ID; findChildViewById searches only the descendants
        // of rootView.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.layout_detail_head;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
                // The include root is wrapped right away, so a child missing inside it throws from
                // DetailIncludeHeadBinding.bind with that child's ID before any later lookup here
                // runs.
                DetailIncludeHeadBinding layoutDetailHead = DetailIncludeHeadBinding.bind(view);
                id = R.id.layout_detail_sections;
                DetailSectionsLayout layoutDetailSections = (DetailSectionsLayout)ViewBindings.findChildViewById(rootView, id);
                if (layoutDetailSections != null) {
                    id = R.id.layout_detail_title;
                    // view is reused for each include root, since only the nested binding built
                    // from it is kept.
                    view = ViewBindings.findChildViewById(rootView, id);
                    if (view != null) {
                        DetailIncludeTitleBinding layoutDetailTitle = DetailIncludeTitleBinding.bind(view);
                        id = R.id.layout_empty;
                        view = ViewBindings.findChildViewById(rootView, id);
                        if (view != null) {
                            // DetailIncludeEmptyBinding.bind casts this include root to
                            // LinearLayout, so the included layout's root type must match.
                            DetailIncludeEmptyBinding layoutEmpty = DetailIncludeEmptyBinding.bind(view);
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.rl_bottom;
                                RelativeLayout rlBottom = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                if (rlBottom != null) {
                                    id = R.id.stv_read;
                                    SuperTextView stvRead = (SuperTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (stvRead != null) {
                                        id = R.id.view_container;
                                        CoordinatorLayout viewContainer = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, id);
                                        if (viewContainer != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // cast throws ClassCastException if detail_activity's
                                            // root is not a RelativeLayout.
                                            return new DetailActivityBinding((RelativeLayout)rootView, appBar, layoutDetailHead, layoutDetailSections, layoutDetailTitle, layoutEmpty, recyclerView, rlBottom, stvRead, viewContainer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: app_bar and layout_detail_head found but layout_detail_sections missing leaves
        // id at R.id.layout_detail_sections, and getResourceName turns it into the full
        // package:type/name string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
