/*
 * Binds the reader_bottom_info layout into an existing container instead of creating its own root:
 * inflate attaches the layout under the given parent and then binds that parent. bind finds six
 * children by id under whatever root it is given: a battery charge image, a battery progress bar,
 * battery, section and time text views, and a background view. The first missing one aborts with a
 * NullPointerException naming it. Because the root is kept as a plain View, any container holding
 * these ids can be bound.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class ReaderBottomInfoBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind was given, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView batteryChargeView;

  @NonNull
  public final ProgressBar batteryProgressBar;

  @NonNull
  public final TextView batteryInfoView;

  @NonNull
  public final TextView sectionInfoView;

  @NonNull
  public final TextView timeInfoView;

  @NonNull
  public final View backgroundView;

  /**
   * Parameter names differ from the fields they fill, for example ivBatteryCharge fills
   * batteryChargeView; the order matches the call in bind.
   */
  private ReaderBottomInfoBinding(@NonNull View rootView, @NonNull ImageView ivBatteryCharge,
      @NonNull ProgressBar pbBatteryInfo, @NonNull TextView tvBatteryInfo,
      @NonNull TextView tvSectionInfo, @NonNull TextView tvTimeInfo,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.batteryChargeView = ivBatteryCharge;
    this.batteryProgressBar = pbBatteryInfo;
    this.batteryInfoView = tvBatteryInfo;
    this.sectionInfoView = tvSectionInfo;
    this.timeInfoView = tvTimeInfo;
    this.backgroundView = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is then
    // called on parent rather than on a returned view.
    inflater.inflate(R.layout.reader_bottom_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ReaderBottomInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_battery_charge;
      ImageView batteryChargeView = ViewBindings.findChildViewById(rootView, id);
      if (batteryChargeView == null) {
        break missingId;
      }

      id = R.id.pb_battery_info;
      ProgressBar batteryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_battery_info;
      TextView batteryInfoView = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfoView == null) {
        break missingId;
      }

      id = R.id.tv_section_info;
      TextView sectionInfoView = ViewBindings.findChildViewById(rootView, id);
      if (sectionInfoView == null) {
        break missingId;
      }

      id = R.id.tv_time_info;
      TextView timeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoView == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // No cast is applied: rootView is stored as the plain View it was given.
      return new ReaderBottomInfoBinding(rootView, batteryChargeView, batteryProgressBar,
          batteryInfoView, sectionInfoView, timeInfoView, backgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
