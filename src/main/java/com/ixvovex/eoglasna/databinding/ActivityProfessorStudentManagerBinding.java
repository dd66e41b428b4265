/*
 * Binds the activity_professor_student_manager layout: a back arrow image, a group name text view
 * and a student container, under a LinearLayout root that is also stored as main. inflate builds
 * the tree and passes its top view to bind. bind resolves the three children in order and fails on
 * the first missing one, naming it. The container field gives callers one LinearLayout in which to
 * hold the student list.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class ActivityProfessorStudentManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView groupNameTextView;

  /**
   * The root itself, stored again under this name by bind; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout studentContainer;

  private ActivityProfessorStudentManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull TextView groupNameTextView,
      @NonNull LinearLayout main, @NonNull LinearLayout studentContainer) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.groupNameTextView = groupNameTextView;
    this.main = main;
    this.studentContainer = studentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessorStudentManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessorStudentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the inflater is kept from attaching, so the root is
    // returned as is.
    View root = inflater.inflate(R.layout.activity_professor_student_manager, parent, false);
    if (attachToParent) {
      // Needs a non-null parent on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order is back arrow, group name, student container; the first one absent ends the
   * search, so later views go unchecked.
   */
  @NonNull
  public static ActivityProfessorStudentManagerBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      // Taken from the root without a search, since findChildViewById looks only at descendants.
      // The cast fails if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.studentContainer;
      LinearLayout studentContainer = ViewBindings.findChildViewById(rootView, id);
      if (studentContainer == null) {
        break missingId;
      }

      // rootView fills both the private root and main.
      return new ActivityProfessorStudentManagerBinding((LinearLayout) rootView, backArrow,
          groupNameTextView, main, studentContainer);
    }
    // id holds the last id tried, which is the one whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
