/*
 * Binds the activity_main layout: a ConstraintLayout root holding a BottomNavigationView and a
 * ViewPager2. inflate creates the layout detached, optionally adds it to a parent, and passes it
 * to bind. bind looks up both children and fails with a NullPointerException naming the first ID
 * it could not find.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvolix.feature.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot(){
        return this.root;
    }

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final BottomNavigationView navigationView;
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView navigationView, @NonNull ViewPager2 viewPager){
        this.root = root;
        this.navigationView = navigationView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        View view = layoutInflater.inflate(R.layout.activity_main, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The id variable always holds the ID of the lookup in progress, so when a search fails
        // the message names that view; findChildViewById searches the descendants of rootView, not
        // rootView itself.
        int id = R.id.navigationView;
        BottomNavigationView navigationView = (BottomNavigationView)ViewBindings.findChildViewById(rootView, id);
        if (navigationView != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new ActivityMainBinding((ConstraintLayout)rootView, navigationView, viewPager);
            }
        }
        // Example: navigationView found but viewPager missing leaves id at R.id.viewPager, so the
        // message ends with that ID's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
