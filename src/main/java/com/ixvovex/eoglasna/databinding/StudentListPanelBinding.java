/*
 * Binds the student_list_panel tree, a LinearLayout root holding two ImageViews and one TextView,
 * behind final fields. inflate creates the tree and passes it to bind, and bind can also take an
 * existing root. bind finds the three children by id in a fixed order, then constructs the object.
 * If any child is absent it throws, naming that child's id.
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

public final class StudentListPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeStudentButton;

  @NonNull
  public final ImageView removeStudentButton2;

  @NonNull
  public final TextView studentNameTextView;

  /**
   * Private, so every instance is built by bind with all three views already found.
   */
  private StudentListPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView removeStudentButton, @NonNull ImageView removeStudentButton2,
      @NonNull TextView studentNameTextView) {
    this.rootView = rootView;
    this.removeStudentButton = removeStudentButton;
    this.removeStudentButton2 = removeStudentButton2;
    this.studentNameTextView = studentNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; bind
    // then works on that root either way.
    View root = inflater.inflate(R.layout.student_list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentListPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookup order is removeStudentButton, removeStudentButton2, studentNameTextView. If only the
    // second is absent, id holds R.id.removeStudentButton2 at the break and the text view is never
    // looked up.
    missingId: {
      id = R.id.removeStudentButton;
      ImageView removeStudentButton = ViewBindings.findChildViewById(rootView, id);
      if (removeStudentButton == null) {
        break missingId;
      }

      id = R.id.removeStudentButton2;
      ImageView removeStudentButton2 = ViewBindings.findChildViewById(rootView, id);
      if (removeStudentButton2 == null) {
        break missingId;
      }

      id = R.id.studentNameTextView;
      TextView studentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (studentNameTextView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new StudentListPanelBinding((LinearLayout) rootView, removeStudentButton,
          removeStudentButton2, studentNameTextView);
    }
    // Only runs after a break, with id set to the first missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
