/*
 * Binds the custom breathing layout, whose root is a FrameLayout, and exposes fifteen required
 * descendants, among them progress indicators, a number picker, text labels, buttons and three
 * container layouts. The inflate overloads produce the root view and defer to bind. bind resolves
 * each id in order and either returns one fully populated binding or throws with the first missing
 * id. Callers then reach every view through these final fields, all of which point into the one
 * tree returned by getRoot.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meldalor.breathe.R;

/**
 * Unlike the other bindings here, the root type is FrameLayout, so getRoot and the cast in bind
 * both use that class.
 */
public final class FragmentCustomBreathingBinding implements ViewBinding {
  /**
   * Set once in the constructor and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView breathStatus;

  @NonNull
  public final TextView count;

  /**
   * counterlayout, pickerlayout and overlayLayout are containers, yet each is found straight from
   * the root rather than through a parent view. Moving a child into another container therefore
   * does not affect its lookup.
   */
  @NonNull
  public final LinearLayout counterlayout;

  @NonNull
  public final TextView cycleCountPickerTV;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final LinearLayout pickerlayout;

  @NonNull
  public final CircularProgressIndicator progressbar;

  @NonNull
  public final CircularProgressIndicator progressbarInner;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final MaterialButton repeat;

  @NonNull
  public final MaterialButton start;

  @NonNull
  public final NumberPicker timepicker;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerTextLabel;

  private FragmentCustomBreathingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView breathStatus, @NonNull TextView count,
      @NonNull LinearLayout counterlayout, @NonNull TextView cycleCountPickerTV,
      @NonNull RelativeLayout overlayLayout, @NonNull TextView overlayText,
      @NonNull LinearLayout pickerlayout, @NonNull CircularProgressIndicator progressbar,
      @NonNull CircularProgressIndicator progressbarInner, @NonNull TextView reminder,
      @NonNull MaterialButton repeat, @NonNull MaterialButton start,
      @NonNull NumberPicker timepicker, @NonNull TextView timerText,
      @NonNull TextView timerTextLabel) {
    this.rootView = rootView;
    this.breathStatus = breathStatus;
    this.count = count;
    this.counterlayout = counterlayout;
    this.cycleCountPickerTV = cycleCountPickerTV;
    this.overlayLayout = overlayLayout;
    this.overlayText = overlayText;
    this.pickerlayout = pickerlayout;
    this.progressbar = progressbar;
    this.progressbarInner = progressbarInner;
    this.reminder = reminder;
    this.repeat = repeat;
    this.start = start;
    this.timepicker = timepicker;
    this.timerText = timerText;
    this.timerTextLabel = timerTextLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentCustomBreathingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBreathingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, so bind binds that root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_custom_breathing, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a FrameLayout, and every listed id must exist somewhere beneath it.
   */
  @NonNull
  public static FragmentCustomBreathingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.breath_status;
      TextView breathStatus = ViewBindings.findChildViewById(rootView, id);
      if (breathStatus == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.counterlayout;
      LinearLayout counterlayout = ViewBindings.findChildViewById(rootView, id);
      if (counterlayout == null) {
        break missingId;
      }

      id = R.id.cycle_count_picker_TV;
      TextView cycleCountPickerTV = ViewBindings.findChildViewById(rootView, id);
      if (cycleCountPickerTV == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.pickerlayout;
      LinearLayout pickerlayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerlayout == null) {
        break missingId;
      }

      // R.id.progressbar and R.id.progressbar_inner are the same constants the difficulty selector
      // binding uses. Each binding searches only under its own root, so the two never pick up each
      // other's views.
      id = R.id.progressbar;
      CircularProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_inner;
      CircularProgressIndicator progressbarInner = ViewBindings.findChildViewById(rootView, id);
      if (progressbarInner == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.repeat;
      MaterialButton repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.start;
      MaterialButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.timepicker;
      NumberPicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timer_text_label;
      TextView timerTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerTextLabel == null) {
        break missingId;
      }

      // Runs once all fifteen lookups succeed. The cast throws ClassCastException when the root is
      // not a FrameLayout.
      return new FragmentCustomBreathingBinding((FrameLayout) rootView, breathStatus, count,
          counterlayout, cycleCountPickerTV, overlayLayout, overlayText, pickerlayout, progressbar,
          progressbarInner, reminder, repeat, start, timepicker, timerText, timerTextLabel);
    }
    // For example, "com.meldalor.breathe:id/start" is named when start is the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws on the first missing id only, so further gaps appear on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
