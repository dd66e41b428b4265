/*
 * Binds the rename_group tree, a LinearLayout holding an EditText for the group name and a Button,
 * and exposes both as final fields. Callers either inflate a new tree or pass an existing root to
 * bind. Both paths end in the same id lookups, and a missing child aborts with a
 * NullPointerException naming its resource.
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

public final class RenameGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText groupNameText;

  @NonNull
  public final Button renameButton;

  /**
   * Private, with bind as its only caller, so both fields are non-null once an instance exists.
   */
  private RenameGroupBinding(@NonNull LinearLayout rootView, @NonNull EditText groupNameText,
      @NonNull Button renameButton) {
    this.rootView = rootView;
    this.groupNameText = groupNameText;
    this.renameButton = renameButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately below so the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.rename_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // groupNameText is looked up before renameButton; the first lookup that fails decides which id
    // the error reports.
    missingId: {
      id = R.id.groupNameText;
      EditText groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.renameButton;
      Button renameButton = ViewBindings.findChildViewById(rootView, id);
      if (renameButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of binding.
      return new RenameGroupBinding((LinearLayout) rootView, groupNameText, renameButton);
    }
    // The resource name, not the raw int, goes into the message so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
