/*
 * Binds the customisation onboarding layout, a LinearLayout root with four required children: a
 * text input layout, its edit text, a button and a RecyclerView. inflate builds the root and hands
 * it to bind. bind checks each id in order, throws with the first one missing, and otherwise
 * returns a binding whose final fields refer to views of that root.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meldalor.breathe.R;

/**
 * All fields are final and set only by the private constructor, reached through bind.
 */
public final class FragmentCustomisationOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final Button letsGo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextInputLayout textField;

  /**
   * Receives views that bind has checked for null, in the same order as the lookups.
   */
  private FragmentCustomisationOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editText, @NonNull Button letsGo, @NonNull RecyclerView rvList,
      @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.editText = editText;
    this.letsGo = letsGo;
    this.rvList = rvList;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomisationOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomisationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root, so bind works on it even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_customisation_onboarding, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all four ids; textField and editText are looked up
   * separately, each straight from the root.
   */
  @NonNull
  public static FragmentCustomisationOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.lets_go;
      Button letsGo = ViewBindings.findChildViewById(rootView, id);
      if (letsGo == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast fails with ClassCastException if the
      // root is another type.
      return new FragmentCustomisationOnboardingBinding((LinearLayout) rootView, editText, letsGo,
          rvList, textField);
    }
    // The message names the first missing view, e.g. "com.meldalor.breathe:id/rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as soon as any required view is missing, so no partly filled binding ever
    // reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
