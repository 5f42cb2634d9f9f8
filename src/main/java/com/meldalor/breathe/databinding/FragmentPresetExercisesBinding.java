/*
 * Binds the fragment_preset_exercises layout, whose root is a LinearLayout, to four
 * MaterialCardView fields. inflate creates the tree and delegates to bind. bind fetches each card
 * by ID and either builds the binding from all four or throws a NullPointerException carrying the
 * resource name of the first missing card.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.R;

public final class FragmentPresetExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView box;

  @NonNull
  public final MaterialCardView fourSix;

  @NonNull
  public final MaterialCardView fourseven;

  @NonNull
  public final MaterialCardView resonant;

  private FragmentPresetExercisesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView box, @NonNull MaterialCardView fourSix,
      @NonNull MaterialCardView fourseven, @NonNull MaterialCardView resonant) {
    this.rootView = rootView;
    this.box = box;
    this.fourSix = fourSix;
    this.fourseven = fourseven;
    this.resonant = resonant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root; the card fields point into this same tree, so changes made through
    // either are seen by both.
    return rootView;
  }

  @NonNull
  public static FragmentPresetExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns parent instead of
    // the layout's own root, and bind must be given that root.
    View root = inflater.inflate(R.layout.fragment_preset_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetExercisesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.box;
      MaterialCardView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.fourSix;
      MaterialCardView fourSix = ViewBindings.findChildViewById(rootView, id);
      if (fourSix == null) {
        break missingId;
      }

      id = R.id.fourseven;
      MaterialCardView fourseven = ViewBindings.findChildViewById(rootView, id);
      if (fourseven == null) {
        break missingId;
      }

      id = R.id.resonant;
      MaterialCardView resonant = ViewBindings.findChildViewById(rootView, id);
      if (resonant == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; all four are MaterialCardView, so
      // a swap would still compile and bind the wrong card to a field.
      return new FragmentPresetExercisesBinding((LinearLayout) rootView, box, fourSix, fourseven,
          resonant);
    }
    // id is the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
