/*
 * Binds the single_item layout, a MaterialCardView root holding an expandable RelativeLayout and
 * two TextViews for a title and a description. inflate builds the tree and hands its root to bind.
 * bind looks up the three children in order and returns a binding, or throws naming the first id
 * it could not find. The card itself is not looked up: cardLayout and getRoot both hold the root
 * view.
 */
package com.meldalor.breathe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.R;

public final class SingleItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final RelativeLayout expandedView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitleName;

  private SingleItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardLayout, @NonNull RelativeLayout expandedView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.expandedView = expandedView;
    this.tvDescription = tvDescription;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the item root itself; with attachToParent
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // The root is the card, so this needs no lookup. A root of another type throws
      // ClassCastException instead of reaching the missing-id error.
      MaterialCardView cardLayout = (MaterialCardView) rootView;
      // Lookups run in the order expanded_view, tv_description, tv_title_name, so when several
      // views are missing, the error names the earliest one.
      id = R.id.expanded_view;
      RelativeLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new SingleItemBinding((MaterialCardView) rootView, cardLayout, expandedView,
          tvDescription, tvTitleName);
    }
    // getResourceName returns the package:type/entry form, e.g.
    // com.meldalor.breathe:id/tv_title_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
