/*
 * Binds the fragment_settings layout, a LinearLayout root holding twenty-one views: eight Buttons,
 * four MaterialSwitches, five RadioButtons, a TextInputLayout, a TextInputEditText, a LinearLayout
 * and a TextView. inflate creates the tree and hands its root to bind. bind looks each view up by
 * ID in alphabetical order of field name and, only if all are found, passes them to the private
 * constructor. The first ID not found stops the lookups and is reported in a NullPointerException,
 * so a returned binding has every field set.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meldalor.breathe.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backup;

  /**
   * bonfireRb, musicRb, noiseRb, rainRb and wavesRb are bound as five separate RadioButtons; this
   * class holds no group for them, so checked state must be read from each one.
   */
  @NonNull
  public final RadioButton bonfireRb;

  @NonNull
  public final Button exhaleColor;

  /**
   * Snake_case IDs lose their underscores and capitalize the following letter, so haptic_switch
   * becomes hapticSwitch, while IDs already in camel case, such as saveButton and nameET, keep
   * their spelling.
   */
  @NonNull
  public final MaterialSwitch hapticSwitch;

  @NonNull
  public final Button holdColor;

  @NonNull
  public final Button inhaleColor;

  @NonNull
  public final RadioButton musicRb;

  /**
   * Bound by its own ID, independently of textField; neither field is found through the other.
   */
  @NonNull
  public final TextInputEditText nameET;

  @NonNull
  public final RadioButton noiseRb;

  @NonNull
  public final MaterialSwitch notifSwitch;

  @NonNull
  public final RadioButton rainRb;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button restore;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final MaterialSwitch soundToggle;

  @NonNull
  public final TextInputLayout textField;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Button timerColor;

  @NonNull
  public final MaterialSwitch voiceSwitch;

  @NonNull
  public final RadioButton wavesRb;

  /**
   * Twenty-two parameters, the root first and then the views in field order; eight are Buttons and
   * four are MaterialSwitches, so swapping two of the same type would compile and bind the wrong
   * view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button backup,
      @NonNull RadioButton bonfireRb, @NonNull Button exhaleColor,
      @NonNull MaterialSwitch hapticSwitch, @NonNull Button holdColor, @NonNull Button inhaleColor,
      @NonNull RadioButton musicRb, @NonNull TextInputEditText nameET, @NonNull RadioButton noiseRb,
      @NonNull MaterialSwitch notifSwitch, @NonNull RadioButton rainRb, @NonNull Button reset,
      @NonNull Button restore, @NonNull Button saveButton, @NonNull MaterialSwitch soundToggle,
      @NonNull TextInputLayout textField, @NonNull LinearLayout time, @NonNull TextView timeText,
      @NonNull Button timerColor, @NonNull MaterialSwitch voiceSwitch,
      @NonNull RadioButton wavesRb) {
    this.rootView = rootView;
    this.backup = backup;
    this.bonfireRb = bonfireRb;
    this.exhaleColor = exhaleColor;
    this.hapticSwitch = hapticSwitch;
    this.holdColor = holdColor;
    this.inhaleColor = inhaleColor;
    this.musicRb = musicRb;
    this.nameET = nameET;
    this.noiseRb = noiseRb;
    this.notifSwitch = notifSwitch;
    this.rainRb = rainRb;
    this.reset = reset;
    this.restore = restore;
    this.saveButton = saveButton;
    this.soundToggle = soundToggle;
    this.textField = textField;
    this.time = time;
    this.timeText = timeText;
    this.timerColor = timerColor;
    this.voiceSwitch = voiceSwitch;
    this.wavesRb = wavesRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params at this point; adding to it waits until after
    // inflation so that bind still receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Twenty-one lookups, each followed by a break on null; adding a view to this binding needs a
    // new field, a constructor parameter, a lookup step here and a matching argument in the
    // constructor call below.
    missingId: {
      id = R.id.backup;
      Button backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.bonfire_rb;
      RadioButton bonfireRb = ViewBindings.findChildViewById(rootView, id);
      if (bonfireRb == null) {
        break missingId;
      }

      id = R.id.exhale_color;
      Button exhaleColor = ViewBindings.findChildViewById(rootView, id);
      if (exhaleColor == null) {
        break missingId;
      }

      id = R.id.haptic_switch;
      MaterialSwitch hapticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hapticSwitch == null) {
        break missingId;
      }

      id = R.id.hold_color;
      Button holdColor = ViewBindings.findChildViewById(rootView, id);
      if (holdColor == null) {
        break missingId;
      }

      id = R.id.inhale_color;
      Button inhaleColor = ViewBindings.findChildViewById(rootView, id);
      if (inhaleColor == null) {
        break missingId;
      }

      id = R.id.music_rb;
      RadioButton musicRb = ViewBindings.findChildViewById(rootView, id);
      if (musicRb == null) {
        break missingId;
      }

      id = R.id.nameET;
      // Assigning to TextInputEditText means the view with this ID must be that class or a
      // subclass; a plain EditText there would throw ClassCastException.
      TextInputEditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.noise_rb;
      RadioButton noiseRb = ViewBindings.findChildViewById(rootView, id);
      if (noiseRb == null) {
        break missingId;
      }

      id = R.id.notif_switch;
      MaterialSwitch notifSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifSwitch == null) {
        break missingId;
      }

      id = R.id.rain_rb;
      RadioButton rainRb = ViewBindings.findChildViewById(rootView, id);
      if (rainRb == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sound_toggle;
      MaterialSwitch soundToggle = ViewBindings.findChildViewById(rootView, id);
      if (soundToggle == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.time;
      // The view with ID time must be a LinearLayout; the text shown with it is the separate
      // timeText view, looked up next.
      LinearLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timer_color;
      Button timerColor = ViewBindings.findChildViewById(rootView, id);
      if (timerColor == null) {
        break missingId;
      }

      id = R.id.voice_switch;
      MaterialSwitch voiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceSwitch == null) {
        break missingId;
      }

      id = R.id.waves_rb;
      RadioButton wavesRb = ViewBindings.findChildViewById(rootView, id);
      if (wavesRb == null) {
        break missingId;
      }

      // Only reached after all twenty-one lookups succeed; the root cast requires bind to receive
      // a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, backup, bonfireRb, exhaleColor,
          hapticSwitch, holdColor, inhaleColor, musicRb, nameET, noiseRb, notifSwitch, rainRb,
          reset, restore, saveButton, soundToggle, textField, time, timeText, timerColor,
          voiceSwitch, wavesRb);
    }
    // If the first twenty lookups succeed and waves_rb does not, id is R.id.waves_rb here, and the
    // message ends with the full resource name ending in id/waves_rb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
