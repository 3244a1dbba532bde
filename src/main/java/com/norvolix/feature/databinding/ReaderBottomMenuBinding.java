/*
 * Binds the reader_bottom_menu layout into a container the caller supplies: inflate attaches the
 * layout under the parent and binds the parent as root. The binding exposes sixteen children, all
 * required by bind: three ConstraintLayout Groups, four image views, three seek bars and six text
 * views. Lookups run in a fixed order (groups, then images, seek bars and texts) and stop at the
 * first absent id. An error therefore names only one missing view, even if several are gone. The
 * fields are final and set once, so a binding holds the views that were present when bind ran.
 */
package com.norvolix.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvolix.feature.R;

public final class ReaderBottomMenuBinding implements ViewBinding {
  /**
   * The container passed to inflate or bind. It is kept as a plain View, so bind works on any root
   * holding the sixteen ids.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, as set in the
   * layout. These three Groups therefore show or hide sets of views as units.
   */
  @NonNull
  public final Group brightnessGroup;

  @NonNull
  public final Group sectionGroup;

  @NonNull
  public final Group speedGroup;

  @NonNull
  public final ImageView brightnessDownView;

  @NonNull
  public final ImageView brightnessUpView;

  @NonNull
  public final ImageView nextSectionView;

  @NonNull
  public final ImageView previousSectionView;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar sectionSeekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView automaticMenuView;

  @NonNull
  public final TextView brightnessMenuView;

  @NonNull
  public final TextView sectionMenuView;

  @NonNull
  public final TextView progressTitleView;

  @NonNull
  public final TextView speedDownView;

  @NonNull
  public final TextView speedUpView;

  /**
   * Constructor parameters keep names close to the layout ids while the fields use reworded ones,
   * for example groupSeekBrightness fills brightnessGroup. The parameter order must match the call
   * in bind.
   */
  private ReaderBottomMenuBinding(@NonNull View rootView, @NonNull Group groupSeekBrightness,
      @NonNull Group groupSeekSection, @NonNull Group groupSeekSpeed,
      @NonNull ImageView ivBrightnessDown, @NonNull ImageView ivBrightnessUp,
      @NonNull ImageView ivNextSection, @NonNull ImageView ivPreviousSection,
      @NonNull SeekBar seekBarBrightness, @NonNull SeekBar seekBarSection,
      @NonNull SeekBar seekBarSpeed, @NonNull TextView tvMenuAutomatic,
      @NonNull TextView tvMenuBrightness, @NonNull TextView tvMenuSection,
      @NonNull TextView tvProgressTitle, @NonNull TextView tvSpeedDown,
      @NonNull TextView tvSpeedUp) {
    this.rootView = rootView;
    this.brightnessGroup = groupSeekBrightness;
    this.sectionGroup = groupSeekSection;
    this.speedGroup = groupSeekSpeed;
    this.brightnessDownView = ivBrightnessDown;
    this.brightnessUpView = ivBrightnessUp;
    this.nextSectionView = ivNextSection;
    this.previousSectionView = ivPreviousSection;
    this.brightnessSeekBar = seekBarBrightness;
    this.sectionSeekBar = seekBarSection;
    this.speedSeekBar = seekBarSpeed;
    this.automaticMenuView = tvMenuAutomatic;
    this.brightnessMenuView = tvMenuBrightness;
    this.sectionMenuView = tvMenuSection;
    this.progressTitleView = tvProgressTitle;
    this.speedDownView = tvSpeedDown;
    this.speedUpView = tvSpeedUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guard for a null parent despite the annotation, since without a container there is nothing
    // to attach into or to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This adds the inflated views to parent itself. The return value is not needed because parent
    // is the root that bind searches.
    inflater.inflate(R.layout.reader_bottom_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static ReaderBottomMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.group_seek_brightness;
      // findChildViewById searches the subtrees under the root's children and not the root itself,
      // so Groups and other views need not be direct children.
      Group brightnessGroup = ViewBindings.findChildViewById(rootView, id);
      if (brightnessGroup == null) {
        break missingId;
      }

      id = R.id.group_seek_section;
      Group sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.group_seek_speed;
      Group speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      id = R.id.iv_brightness_down;
      ImageView brightnessDownView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessDownView == null) {
        break missingId;
      }

      id = R.id.iv_brightness_up;
      ImageView brightnessUpView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessUpView == null) {
        break missingId;
      }

      id = R.id.iv_nextSection;
      ImageView nextSectionView = ViewBindings.findChildViewById(rootView, id);
      if (nextSectionView == null) {
        break missingId;
      }

      id = R.id.iv_previousSection;
      ImageView previousSectionView = ViewBindings.findChildViewById(rootView, id);
      if (previousSectionView == null) {
        break missingId;
      }

      // The three seek bars are bound only as views; this binding sets no range, progress or
      // listener on them.
      id = R.id.seekBar_brightness;
      SeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBar_section;
      SeekBar sectionSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBar_speed;
      SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_menu_automatic;
      TextView automaticMenuView = ViewBindings.findChildViewById(rootView, id);
      if (automaticMenuView == null) {
        break missingId;
      }

      id = R.id.tv_menu_brightness;
      TextView brightnessMenuView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessMenuView == null) {
        break missingId;
      }

      id = R.id.tv_menu_section;
      TextView sectionMenuView = ViewBindings.findChildViewById(rootView, id);
      if (sectionMenuView == null) {
        break missingId;
      }

      id = R.id.tv_progressTitle;
      TextView progressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleView == null) {
        break missingId;
      }

      id = R.id.tv_speed_down;
      TextView speedDownView = ViewBindings.findChildViewById(rootView, id);
      if (speedDownView == null) {
        break missingId;
      }

      id = R.id.tv_speed_up;
      TextView speedUpView = ViewBindings.findChildViewById(rootView, id);
      if (speedUpView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // two SeekBars, would still compile and would quietly store each view in the other's field.
      return new ReaderBottomMenuBinding(rootView, brightnessGroup, sectionGroup, speedGroup,
          brightnessDownView, brightnessUpView, nextSectionView, previousSectionView,
          brightnessSeekBar, sectionSeekBar, speedSeekBar, automaticMenuView, brightnessMenuView,
          sectionMenuView, progressTitleView, speedDownView, speedUpView);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. For
    // example, a missing tv_speed_up gives a name ending in id/tv_speed_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
