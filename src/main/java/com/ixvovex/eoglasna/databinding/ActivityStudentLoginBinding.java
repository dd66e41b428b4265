/*
 * Binds the activity_student_login layout: a join button, an EditText named for a group code and a
 * logo text view under a ConstraintLayout root. inflate creates the tree and passes its top view
 * to bind. bind finds each child in turn and only then builds the object, so every public field is
 * non-null. A missing child makes bind throw with that child's resource name rather than return.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class ActivityStudentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the button view is held; no click handling is set here, so callers must attach it
   * themselves.
   */
  @NonNull
  public final Button buttonJoinGroup;

  /**
   * Exposes the EditText itself, so its content is read at the moment the caller asks for it.
   */
  @NonNull
  public final EditText editTextGroupCode;

  @NonNull
  public final TextView textViewLogo;

  private ActivityStudentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonJoinGroup, @NonNull EditText editTextGroupCode,
      @NonNull TextView textViewLogo) {
    this.rootView = rootView;
    this.buttonJoinGroup = buttonJoinGroup;
    this.editTextGroupCode = editTextGroupCode;
    this.textViewLogo = textViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own top view comes back, with layout params taken
    // from parent if one is given.
    View root = inflater.inflate(R.layout.activity_student_login, parent, false);
    if (attachToParent) {
      // Must not be reached with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      // Checked first, so if every child is absent, the message names buttonJoinGroup.
      id = R.id.buttonJoinGroup;
      Button buttonJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinGroup == null) {
        break missingId;
      }

      id = R.id.editTextGroupCode;
      EditText editTextGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextGroupCode == null) {
        break missingId;
      }

      id = R.id.textViewLogo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a ConstraintLayout, even after all
      // lookups succeed.
      return new ActivityStudentLoginBinding((ConstraintLayout) rootView, buttonJoinGroup,
          editTextGroupCode, textViewLogo);
    }
    // Only reached by a break, with id set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
