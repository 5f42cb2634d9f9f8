/*
 * Binds the custom exercises layout, a RelativeLayout root with four required children: an
 * empty-state container, a floating action button, an image and a RecyclerView. inflate creates
 * the root and passes it to bind, which finds each id under that root in order and throws with the
 * first missing one. Otherwise it returns a binding whose final fields all refer to views of that
 * tree.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldalor.breathe.R;

/**
 * Holds only view references, set once by the private constructor.
 */
public final class FragmentCustomExercisesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both emptyStateLayout and recyclerCustomExercises must exist even when only one of them is
   * meant to show, because bind requires every id.
   */
  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabCreateExercise;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerCustomExercises;

  private FragmentCustomExercisesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyStateLayout,
      @NonNull FloatingActionButton fabCreateExercise, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerCustomExercises) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.fabCreateExercise = fabCreateExercise;
    this.imageView = imageView;
    this.recyclerCustomExercises = recyclerCustomExercises;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root for bind; the optional attachment is done below
    // by hand.
    View root = inflater.inflate(R.layout.fragment_custom_exercises, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast below throws ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentCustomExercisesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.empty_state_layout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fab_createExercise;
      FloatingActionButton fabCreateExercise = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateExercise == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_custom_exercises;
      RecyclerView recyclerCustomExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCustomExercises == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new FragmentCustomExercisesBinding((RelativeLayout) rootView, emptyStateLayout,
          fabCreateExercise, imageView, recyclerCustomExercises);
    }
    // The message names the first missing view, e.g. "com.meldalor.breathe:id/imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
