/*
 * Binds the fragment_quiz_result layout: two MaterialCardViews, five TextViews and a Button under
 * a LinearLayout root. Inflation yields the root, bind looks up the eight children by ID, and the
 * private constructor stores them. A missing child stops the lookups and raises a
 * NullPointerException naming its resource.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.R;

public final class FragmentQuizResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names come from the IDs with underscores removed and the next letter capitalized:
   * exercise_1 becomes exercise1 and exercise_one_TV becomes exerciseOneTV.
   */
  @NonNull
  public final MaterialCardView exercise1;

  @NonNull
  public final MaterialCardView exercise2;

  @NonNull
  public final TextView exerciseOneTV;

  @NonNull
  public final TextView exerciseTwoTV;

  @NonNull
  public final TextView resultDesc;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreDescriptor;

  @NonNull
  public final Button share;

  /**
   * Stores references only; nothing here reads view state, so the fields always show the views'
   * current content.
   */
  private FragmentQuizResultBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView exercise1, @NonNull MaterialCardView exercise2,
      @NonNull TextView exerciseOneTV, @NonNull TextView exerciseTwoTV,
      @NonNull TextView resultDesc, @NonNull TextView score, @NonNull TextView scoreDescriptor,
      @NonNull Button share) {
    this.rootView = rootView;
    this.exercise1 = exercise1;
    this.exercise2 = exercise2;
    this.exerciseOneTV = exerciseOneTV;
    this.exerciseTwoTV = exerciseTwoTV;
    this.resultDesc = resultDesc;
    this.score = score;
    this.scoreDescriptor = scoreDescriptor;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Each step reassigns id before its lookup, so when the block is left id names exactly the
    // absent view; for example, it is R.id.score if the first five lookups succeeded.
    missingId: {
      id = R.id.exercise_1;
      MaterialCardView exercise1 = ViewBindings.findChildViewById(rootView, id);
      if (exercise1 == null) {
        break missingId;
      }

      id = R.id.exercise_2;
      MaterialCardView exercise2 = ViewBindings.findChildViewById(rootView, id);
      if (exercise2 == null) {
        break missingId;
      }

      id = R.id.exercise_one_TV;
      TextView exerciseOneTV = ViewBindings.findChildViewById(rootView, id);
      if (exerciseOneTV == null) {
        break missingId;
      }

      id = R.id.exercise_two_TV;
      TextView exerciseTwoTV = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTwoTV == null) {
        break missingId;
      }

      id = R.id.result_desc;
      TextView resultDesc = ViewBindings.findChildViewById(rootView, id);
      if (resultDesc == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_descriptor;
      TextView scoreDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (scoreDescriptor == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast requires bind to be given a LinearLayout,
      // otherwise it throws ClassCastException.
      return new FragmentQuizResultBinding((LinearLayout) rootView, exercise1, exercise2,
          exerciseOneTV, exerciseTwoTV, resultDesc, score, scoreDescriptor, share);
    }
    // getResourceName gives the full package:type/entry form, so when the share button is absent
    // the message ends in id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
