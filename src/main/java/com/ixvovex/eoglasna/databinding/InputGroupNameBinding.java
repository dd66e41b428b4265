/*
 * Binds the input_group_name layout: an EditText for a group name and a create button under a
 * LinearLayout root. inflate builds the tree and passes its top view to bind, which finds both
 * children by id, fills the final fields and otherwise throws with the missing view's resource
 * name. Both overloads support creating the view detached, for a caller to place anywhere.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class InputGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; any click handling is set by the caller.
   */
  @NonNull
  public final Button createButton;

  @NonNull
  public final EditText groupNameText;

  private InputGroupNameBinding(@NonNull LinearLayout rootView, @NonNull Button createButton,
      @NonNull EditText groupNameText) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.groupNameText = groupNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so the returned view is this layout's root even when
    // a parent is passed.
    View root = inflater.inflate(R.layout.input_group_name, parent, false);
    if (attachToParent) {
      // parent must be non-null when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputGroupNameBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      // Checked before the text field, so if both are absent the message names createButton.
      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.groupNameText;
      EditText groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view is not a LinearLayout.
      return new InputGroupNameBinding((LinearLayout) rootView, createButton, groupNameText);
    }
    // id holds the id of the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
