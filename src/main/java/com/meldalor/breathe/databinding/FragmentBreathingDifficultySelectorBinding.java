/*
 * Inflates or wraps the breathing difficulty selector layout and exposes its eleven child views as
 * typed, final fields on top of a LinearLayout root. Both inflate overloads end in bind. It looks
 * up every required id in a fixed order under the root, then either builds the binding in one
 * constructor call or throws with the first id it could not find. Instances share no state; each
 * call to inflate or bind returns a new object that holds references into a single view tree.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meldalor.breathe.R;

/**
 * Every field is set once, in the private constructor, so callers get instances only through
 * inflate or bind and never see a half-filled binding.
 */
public final class FragmentBreathingDifficultySelectorBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. It is the same view object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton LungCapacityRadio;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final RadioButton deeperBreathingRadio;

  @NonNull
  public final RadioButton easy;

  @NonNull
  public final RadioButton hard;

  @NonNull
  public final TextView infoTV;

  @NonNull
  public final RadioButton medium;

  @NonNull
  public final CircularProgressIndicator progressbar;

  @NonNull
  public final CircularProgressIndicator progressbarInner;

  @NonNull
  public final RadioGroup radioGroupDifficulty;

  @NonNull
  public final RadioGroup radioGroupMode;

  private FragmentBreathingDifficultySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton LungCapacityRadio, @NonNull MaterialButton continueButton,
      @NonNull RadioButton deeperBreathingRadio, @NonNull RadioButton easy,
      @NonNull RadioButton hard, @NonNull TextView infoTV, @NonNull RadioButton medium,
      @NonNull CircularProgressIndicator progressbar,
      @NonNull CircularProgressIndicator progressbarInner,
      @NonNull RadioGroup radioGroupDifficulty, @NonNull RadioGroup radioGroupMode) {
    this.rootView = rootView;
    this.LungCapacityRadio = LungCapacityRadio;
    this.continueButton = continueButton;
    this.deeperBreathingRadio = deeperBreathingRadio;
    this.easy = easy;
    this.hard = hard;
    this.infoTV = infoTV;
    this.medium = medium;
    this.progressbar = progressbar;
    this.progressbarInner = progressbarInner;
    this.radioGroupDifficulty = radioGroupDifficulty;
    this.radioGroupMode = radioGroupMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentBreathingDifficultySelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreathingDifficultySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the inflater use parent to build
    // the root's layout params. It also means bind always receives the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.fragment_breathing_difficulty_selector, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a tree that is already inflated. rootView must be a LinearLayout for the cast at the
   * end, and each id is looked up beneath it rather than across the whole window.
   */
  @NonNull
  public static FragmentBreathingDifficultySelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The checks run in the order written, so if LungCapacityRadio and hard are both absent, the
      // exception names LungCapacityRadio.
      id = R.id.LungCapacityRadio;
      RadioButton LungCapacityRadio = ViewBindings.findChildViewById(rootView, id);
      if (LungCapacityRadio == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.deeperBreathingRadio;
      RadioButton deeperBreathingRadio = ViewBindings.findChildViewById(rootView, id);
      if (deeperBreathingRadio == null) {
        break missingId;
      }

      id = R.id.easy;
      RadioButton easy = ViewBindings.findChildViewById(rootView, id);
      if (easy == null) {
        break missingId;
      }

      id = R.id.hard;
      RadioButton hard = ViewBindings.findChildViewById(rootView, id);
      if (hard == null) {
        break missingId;
      }

      id = R.id.infoTV;
      TextView infoTV = ViewBindings.findChildViewById(rootView, id);
      if (infoTV == null) {
        break missingId;
      }

      id = R.id.medium;
      RadioButton medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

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

      id = R.id.radioGroupDifficulty;
      RadioGroup radioGroupDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDifficulty == null) {
        break missingId;
      }

      id = R.id.radioGroupMode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // layout's root is some other view type.
      return new FragmentBreathingDifficultySelectorBinding((LinearLayout) rootView,
          LungCapacityRadio, continueButton, deeperBreathingRadio, easy, hard, infoTV, medium,
          progressbar, progressbarInner, radioGroupDifficulty, radioGroupMode);
    }
    // getResourceName gives "package:type/entry". For example, "com.meldalor.breathe:id/hard"
    // when hard is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails here, when bind runs, instead of later when its field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
