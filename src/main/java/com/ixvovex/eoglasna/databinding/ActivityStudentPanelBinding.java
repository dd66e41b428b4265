/*
 * Binds the activity_student_panel layout: a LinearLayout panel container, a ScrollView and a text
 * view under a ConstraintLayout root. inflate builds the tree and passes its top view to bind.
 * bind resolves each child in a fixed order into final fields and throws on the first one that is
 * missing.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class ActivityStudentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout here, unlike the ConstraintLayout bound to the same id in the professor panel
   * binding.
   */
  @NonNull
  public final LinearLayout panelContainer;

  /**
   * Held separately from panelContainer, so callers can act on the scroll view directly without
   * searching the tree.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  private ActivityStudentPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout panelContainer, @NonNull ScrollView scrollView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.panelContainer = panelContainer;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_student_panel, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentPanelBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      // Searched first, so if both panel_container and scrollView are absent, the message names
      // panel_container.
      id = R.id.panel_container;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a ConstraintLayout.
      return new ActivityStudentPanelBinding((ConstraintLayout) rootView, panelContainer,
          scrollView, textView);
    }
    // Maps the failed id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
