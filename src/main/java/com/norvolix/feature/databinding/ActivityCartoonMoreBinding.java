/*
 * Binds the activity_cartoon_more layout, whose root is itself a RecyclerView, so getRoot and
 * recyclerView return the same object. Both inflate overloads funnel into bind, which only casts
 * the root and never searches children.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvolix.feature.R;

public final class ActivityCartoonMoreBinding implements ViewBinding {
    @NonNull
    public static ActivityCartoonMoreBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the view stays detached and the layout root's layout attributes have no
        // parent to build layout parameters from.
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @Override
    @NonNull
    public RecyclerView getRoot(){
        return this.root;
    }

    @NonNull
    private final RecyclerView root;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityCartoonMoreBinding(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView){
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityCartoonMoreBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // Inflation never attaches here, so the layout root comes back rather than the parent;
        // attaching is done by hand, and attachRoot true with a null root fails at addView.
        View view = layoutInflater.inflate(R.layout.activity_cartoon_more, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCartoonMoreBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            RecyclerView recyclerView = (RecyclerView)rootView;
            return new ActivityCartoonMoreBinding(recyclerView, recyclerView);
        }
    }
}
