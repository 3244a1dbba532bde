/*
 * Binds the activity_web layout, a ConstraintLayout root that must contain a WebView with the ID
 * web_view. inflate creates the view detached, adds it to the given parent only when attachRoot is
 * true, then hands it to bind.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater layoutInflater) {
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
    public final WebView webView;

    private ActivityWebBinding(@NonNull ConstraintLayout root, @NonNull WebView webView){
        this.root = root;
        this.webView = webView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater  layoutInflater, @Nullable ViewGroup root, boolean attachRoot) {
        // attachToRoot is false, so the inflated layout root is returned rather than the parent;
        // passing attachRoot true with a null root throws at addView.
        View view = layoutInflater.inflate(R.layout.activity_web, root, false);
        if (attachRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id = R.id.web_view;
        WebView webView = (WebView)ViewBindings.findChildViewById(rootView, id);
        // A missing web_view child throws a NullPointerException naming its resource, before the
        // root is ever cast.
        if (webView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new ActivityWebBinding((ConstraintLayout)rootView, webView);
        }
    }
}
