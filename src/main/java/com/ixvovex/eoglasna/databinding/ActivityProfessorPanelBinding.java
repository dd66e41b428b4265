/*
 * Binds the activity_professor_panel layout: a floating action button and a ConstraintLayout panel
 * container under a ConstraintLayout root. inflate creates the tree and passes its top view to
 * bind. bind finds both children by id before building the object, so neither field is ever null.
 * If either child is missing, bind throws with that view's resource name.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvovex.eoglasna.R;

public final class ActivityProfessorPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Typed as ConstraintLayout here, while the same panel_container id is bound as a LinearLayout
   * in the principal and student panel bindings.
   */
  @NonNull
  public final ConstraintLayout panelContainer;

  private ActivityProfessorPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull ConstraintLayout panelContainer) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.panelContainer = panelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout's top view even when parent is
    // given.
    View root = inflater.inflate(R.layout.activity_professor_panel, parent, false);
    if (attachToParent) {
      // Valid only when parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessorPanelBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      // Checked before panel_container, so if both are missing the error names this button.
      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.panel_container;
      ConstraintLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a ConstraintLayout.
      return new ActivityProfessorPanelBinding((ConstraintLayout) rootView, floatingActionButton,
          panelContainer);
    }
    // Resolves the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
