/*
 * Gives typed access to the panel_layout view tree: a ConstraintLayout root holding two TextViews
 * and four ImageViews, each kept in a final field. Both inflate overloads create the tree and pass
 * its root to bind, which looks each child up by id in a fixed order. bind either builds the
 * object or throws, naming the first id it could not find. An instance holds no state beyond the
 * view references set once in the constructor.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class PanelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeName;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView manageButton;

  @NonNull
  public final ImageView messageButton;

  /**
   * Private, so instances come only from bind, and only after every child lookup returned
   * non-null.
   */
  private PanelLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeName,
      @NonNull ImageView copyButton, @NonNull ImageView deleteButton, @NonNull TextView groupName,
      @NonNull ImageView manageButton, @NonNull ImageView messageButton) {
    this.rootView = rootView;
    this.codeName = codeName;
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
    this.groupName = groupName;
    this.manageButton = manageButton;
    this.messageButton = messageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; the root is
    // added by hand only when asked, so bind always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in field order. If copyButton is absent, id still holds R.id.copyButton when the
    // break jumps out, and the later ids are never checked.
    missingId: {
      id = R.id.code_name;
      TextView codeName = ViewBindings.findChildViewById(rootView, id);
      if (codeName == null) {
        break missingId;
      }

      id = R.id.copyButton;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.manageButton;
      ImageView manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.messageButton;
      ImageView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new PanelLayoutBinding((ConstraintLayout) rootView, codeName, copyButton, deleteButton,
          groupName, manageButton, messageButton);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
