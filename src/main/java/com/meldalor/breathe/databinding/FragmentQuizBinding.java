/*
 * Binds the fragment_quiz layout to its views: a LinearLayout root, a RadioGroup, five
 * RadioButtons, two Buttons named prev and next, a LinearProgressIndicator and a TextView. inflate
 * produces the view tree and delegates to bind. bind resolves the ten views by ID in alphabetical
 * order of field name and passes them to the private constructor. It throws NullPointerException
 * on the first view it cannot find.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.meldalor.breathe.R;

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five RadioButton fields are declared alphabetically, so four comes before one; the binding
   * stores each one separately from radioGroup.
   */
  @NonNull
  public final RadioButton four;

  @NonNull
  public final Button next;

  @NonNull
  public final RadioButton one;

  @NonNull
  public final Button prev;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView symptom;

  @NonNull
  public final RadioButton three;

  @NonNull
  public final RadioButton two;

  @NonNull
  public final RadioButton zero;

  /**
   * The eleven parameters follow the field order; several share a type (five RadioButtons, two
   * Buttons), so a misordered call would still compile.
   */
  private FragmentQuizBinding(@NonNull LinearLayout rootView, @NonNull RadioButton four,
      @NonNull Button next, @NonNull RadioButton one, @NonNull Button prev,
      @NonNull LinearProgressIndicator progressBar, @NonNull RadioGroup radioGroup,
      @NonNull TextView symptom, @NonNull RadioButton three, @NonNull RadioButton two,
      @NonNull RadioButton zero) {
    this.rootView = rootView;
    this.four = four;
    this.next = next;
    this.one = one;
    this.prev = prev;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.symptom = symptom;
    this.three = three;
    this.two = two;
    this.zero = zero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Lookups go in the same order as the constructor arguments. Because the block is left at the
    // first null, a layout missing both zero and four reports only four, the earlier lookup.
    missingId: {
      id = R.id.four;
      RadioButton four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButton one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.prev;
      Button prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup returns whatever View carries this ID, and the assignment casts it to
      // LinearProgressIndicator, so a view of another class with this ID throws
      // ClassCastException.
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.symptom;
      TextView symptom = ViewBindings.findChildViewById(rootView, id);
      if (symptom == null) {
        break missingId;
      }

      id = R.id.three;
      RadioButton three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      RadioButton two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.zero;
      RadioButton zero = ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      return new FragmentQuizBinding((LinearLayout) rootView, four, next, one, prev, progressBar,
          radioGroup, symptom, three, two, zero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing with the ID named, instead of returning a partial binding, keeps every public field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
