/*
 * A ViewBinding for reader_section_dialog. inflate reads the layout, attaches the root to the
 * parent when asked, then calls bind. bind resolves four required children by id, in the order
 * recyclerView, sort_icon, title_text, update_desc_text. It wraps them with the ConstraintLayout
 * root. The first id that is not found ends the lookup, and bind throws a NullPointerException
 * carrying that id's resource name. Every field is final and set once in the constructor.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

/**
 * Binds R.layout.reader_section_dialog. recyclerView is a direct child of the root
 * ConstraintLayout, so its layout params are ConstraintLayout.LayoutParams.
 */
public final class ReaderSectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateDescText;

  /**
   * The constructor is private and called only from bind, after every lookup has returned a view.
   */
  private ReaderSectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sortIcon, @NonNull TextView titleText,
      @NonNull TextView updateDescText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sortIcon = sortIcon;
    this.titleText = titleText;
    this.updateDescText = updateDescText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderSectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderSectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.reader_section_dialog, parent, false);
    // attachToParent set with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderSectionDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // The block returns only when all four lookups succeed. A break leaves the block with id still
    // holding the missing child's id; for example, a missing sort icon leaves R.id.sort_icon.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.update_desc_text;
      TextView updateDescText = ViewBindings.findChildViewById(rootView, id);
      if (updateDescText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ReaderSectionDialogBinding((ConstraintLayout) rootView, recyclerView, sortIcon,
          titleText, updateDescText);
    }
    // getResourceName turns the numeric id into its package:id/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
