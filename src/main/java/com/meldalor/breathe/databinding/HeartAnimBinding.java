/*
 * Wraps the heart_anim layout, whose ConstraintLayout root is its only bound view. inflate builds
 * the tree, and bind only checks the root for null and casts it.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meldalor.breathe.R;

public final class HeartAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HeartAnimBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the root itself rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.heart_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartAnimBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups here, so the only failure besides null is a ClassCastException
    // when the root is not a ConstraintLayout.
    return new HeartAnimBinding((ConstraintLayout) rootView);
  }
}
