package com.norvolix.plugin.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base class for dialogs providing common functionality.
 * Subclasses implement the abstract methods.
 */
public abstract class BaseDialog extends Dialog {

    /** The context associated with this dialog. */
    protected Context context;

    /**
     * Constructor to initialize the BaseDialog with context and theme.
     * Automatically inflates the layout, initializes views, and sets up listeners.
     *
     * @param context The context in which the dialog is created.
     * @param theme   The theme resource for styling the dialog.
     */
    public BaseDialog(Context context, int theme) {
        // The three abstract calls below run inside this constructor, before any subclass field
        // initializers or constructor body. So initViews must not depend on subclass state, and
        // fields it assigns must have no initializer.
        super(context, theme);
        // setContentView must come before initViews, because view lookups made before the layout
        // is set return null.
        this.context = context;

        // Inflate layout from subclass
        setContentView(getLayoutId());

        // Initialize views
        initViews();

        // Setup listeners
        setupListeners();
    }

    /**
     * Get the layout resource ID for the dialog.
     * Each subclass must provide its own layout resource ID.
     *
     * @return The layout resource ID.
     */
    protected abstract int getLayoutId();

    /**
     * Initialize all views in the dialog.
     * This method should call findViewById() to initialize view references.
     */
    protected abstract void initViews();

    /**
     * Setup button listeners and other behaviors.
     * This method should attach OnClickListeners and other event listeners.
     */
    protected abstract void setupListeners();
}
