/*
 * Turns the fragment_nijmegen layout into an object with one typed field per child view. inflate
 * builds the view tree and passes its root to bind. bind finds nine children by ID and hands them,
 * with the root cast to RelativeLayout, to the private constructor. A caller gets either a binding
 * whose fields are all set or a NullPointerException naming the first ID that was not found.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldalor.breathe.R;

public final class FragmentNijmegenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout parentLinear;

  @NonNull
  public final TextView prevScore;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView tv1;

  private FragmentNijmegenBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull TextView name, @NonNull LinearLayout parentLinear, @NonNull TextView prevScore,
      @NonNull Button start, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.name = name;
    this.parentLinear = parentLinear;
    this.prevScore = prevScore;
    this.start = start;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNijmegenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNijmegenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of the parent's
    // type for the root without adding it; attaching happens separately below. With attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nijmegen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNijmegenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor call and
    // leaves id holding the ID that was not found. Lookups run in the order written, so if both
    // date and tv1 are absent, only date is reported.
    missingId: {
      id = R.id.date;
      // If a view with this ID exists but is not a TextView, the assignment from the generic
      // lookup throws ClassCastException before the null check is reached.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parentLinear;
      LinearLayout parentLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentLinear == null) {
        break missingId;
      }

      id = R.id.prev_score;
      TextView prevScore = ViewBindings.findChildViewById(rootView, id);
      if (prevScore == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast fails with ClassCastException if
      // the root given to bind is not a RelativeLayout.
      return new FragmentNijmegenBinding((RelativeLayout) rootView, date, description, layout1,
          layout2, name, parentLinear, prevScore, start, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
