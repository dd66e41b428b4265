/*
 * Gives typed access to the activity_principal_panel layout: a floating action button, a
 * LinearLayout panel container and the root LinearLayout. inflate builds the tree and hands its
 * top view to bind. bind finds the two children by id and uses the root itself as the main field.
 * If either child is missing, bind fails with that view's resource name.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvovex.eoglasna.R;

public final class ActivityPrincipalPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * The same object as rootView, not a child: bind assigns the root here, so main and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout panelContainer;

  private ActivityPrincipalPanelBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton floatingActionButton, @NonNull LinearLayout main,
      @NonNull LinearLayout panelContainer) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.main = main;
    this.panelContainer = panelContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrincipalPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrincipalPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if asked for, happens through addView
    // below.
    View root = inflater.inflate(R.layout.activity_principal_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrincipalPanelBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.floatingActionButton;
      // Searched first, so when both children are missing, the error names the floating action
      // button.
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // No lookup for main, because findChildViewById searches only below the root and could never
      // return the root itself. The cast throws ClassCastException if the top view is not a
      // LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.panel_container;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      // The root goes in twice, once as the private root and once as main.
      return new ActivityPrincipalPanelBinding((LinearLayout) rootView, floatingActionButton, main,
          panelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
