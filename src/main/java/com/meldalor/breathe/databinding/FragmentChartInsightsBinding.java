/*
 * Binds the chart insights layout: a LinearLayout root plus eighteen required children, namely
 * buttons, radio choices, text views, three progress bars and a bar chart. A caller gets an
 * instance from inflate, which inflates the layout and hands its root to bind, or calls bind
 * directly on a view it already has. bind checks each id in a fixed order and builds the object
 * only when none is missing, so every public field refers to a live view in the same tree as
 * getRoot.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.meldalor.breathe.R;

/**
 * Holds no state beyond the view references, and all of them are final. A fresh binding is needed
 * whenever the tree is inflated again.
 */
public final class FragmentChartInsightsBinding implements ViewBinding {
  /**
   * The object that getRoot returns and that inflate adds to a parent when asked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton CO2Tolerance;

  @NonNull
  public final TextView average;

  @NonNull
  public final TextView averagehold;

  @NonNull
  public final ImageButton backward;

  /**
   * A BarChart from the imported charting library, found by id just like the plain widgets.
   */
  @NonNull
  public final BarChart breathHoldChart;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final RadioButton exhaleHold;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ProgressBar greenZone;

  @NonNull
  public final RadioButton inhaleHold;

  @NonNull
  public final TextView maxhold;

  @NonNull
  public final Button monthly;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ProgressBar redZone;

  @NonNull
  public final ImageButton reset;

  @NonNull
  public final Button weekly;

  @NonNull
  public final Button yearly;

  @NonNull
  public final ProgressBar yellowZone;

  /**
   * Parameter order matches the field order and the order of the lookups in bind, so adding a view
   * means changing all three places together.
   */
  private FragmentChartInsightsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton CO2Tolerance, @NonNull TextView average, @NonNull TextView averagehold,
      @NonNull ImageButton backward, @NonNull BarChart breathHoldChart,
      @NonNull TextView dateRange, @NonNull RadioButton exhaleHold, @NonNull ImageButton forward,
      @NonNull ProgressBar greenZone, @NonNull RadioButton inhaleHold, @NonNull TextView maxhold,
      @NonNull Button monthly, @NonNull RadioGroup radioGroup, @NonNull ProgressBar redZone,
      @NonNull ImageButton reset, @NonNull Button weekly, @NonNull Button yearly,
      @NonNull ProgressBar yellowZone) {
    this.rootView = rootView;
    this.CO2Tolerance = CO2Tolerance;
    this.average = average;
    this.averagehold = averagehold;
    this.backward = backward;
    this.breathHoldChart = breathHoldChart;
    this.dateRange = dateRange;
    this.exhaleHold = exhaleHold;
    this.forward = forward;
    this.greenZone = greenZone;
    this.inhaleHold = inhaleHold;
    this.maxhold = maxhold;
    this.monthly = monthly;
    this.radioGroup = radioGroup;
    this.redZone = redZone;
    this.reset = reset;
    this.weekly = weekly;
    this.yearly = yearly;
    this.yellowZone = yellowZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the layout's root keeps only the attributes
   * it declares itself.
   */
  @NonNull
  public static FragmentChartInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, which bind expects, even when
    // parent is given.
    View root = inflater.inflate(R.layout.fragment_chart_insights, parent, false);
    // Adding the view by hand needs a non-null parent; a null parent with attachToParent true
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids. The final cast needs that view to be a
   * LinearLayout.
   */
  @NonNull
  public static FragmentChartInsightsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Several field names differ from their resource ids, for example CO2Tolerance from
      // CO2_Tolerance and breathHoldChart from breath_hold_chart, so a layout edit must keep the
      // id as it is written here.
      id = R.id.CO2_Tolerance;
      RadioButton CO2Tolerance = ViewBindings.findChildViewById(rootView, id);
      if (CO2Tolerance == null) {
        break missingId;
      }

      id = R.id.average;
      TextView average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.averagehold;
      TextView averagehold = ViewBindings.findChildViewById(rootView, id);
      if (averagehold == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageButton backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.breath_hold_chart;
      BarChart breathHoldChart = ViewBindings.findChildViewById(rootView, id);
      if (breathHoldChart == null) {
        break missingId;
      }

      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.exhale_hold;
      RadioButton exhaleHold = ViewBindings.findChildViewById(rootView, id);
      if (exhaleHold == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.green_zone;
      ProgressBar greenZone = ViewBindings.findChildViewById(rootView, id);
      if (greenZone == null) {
        break missingId;
      }

      id = R.id.inhale_hold;
      RadioButton inhaleHold = ViewBindings.findChildViewById(rootView, id);
      if (inhaleHold == null) {
        break missingId;
      }

      id = R.id.maxhold;
      TextView maxhold = ViewBindings.findChildViewById(rootView, id);
      if (maxhold == null) {
        break missingId;
      }

      id = R.id.monthly;
      Button monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      // The id is radioGroup, and only this group is required. The three radio buttons are checked
      // separately, each under its own id.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.red_zone;
      ProgressBar redZone = ViewBindings.findChildViewById(rootView, id);
      if (redZone == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.weekly;
      Button weekly = ViewBindings.findChildViewById(rootView, id);
      if (weekly == null) {
        break missingId;
      }

      id = R.id.yearly;
      Button yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      id = R.id.yellow_zone;
      ProgressBar yellowZone = ViewBindings.findChildViewById(rootView, id);
      if (yellowZone == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. A root of another type fails the
      // cast with ClassCastException.
      return new FragmentChartInsightsBinding((LinearLayout) rootView, CO2Tolerance, average,
          averagehold, backward, breathHoldChart, dateRange, exhaleHold, forward, greenZone,
          inhaleHold, maxhold, monthly, radioGroup, redZone, reset, weekly, yearly, yellowZone);
    }
    // Reached only after a lookup returned null. The message names the id, e.g.
    // "com.meldalor.breathe:id/yellow_zone".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops binding at the first gap, so a layout missing several ids reports them
    // one per run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
