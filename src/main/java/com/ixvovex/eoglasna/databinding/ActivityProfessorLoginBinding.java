/*
 * Binds the activity_professor_login layout: two EditText fields named for an email address and a
 * password, a login button, and two text views under a ConstraintLayout root. An inflate overload
 * creates the tree, then bind resolves each child once and stores it in a final public field.
 * Callers then read or wire these fields directly. The binding itself holds only references and
 * never reads or changes any view's text. A missing view makes bind throw with that view's
 * resource name.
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

public final class ActivityProfessorLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view, not its contents; any text read from it reflects what is typed at the moment
   * of the read.
   */
  @NonNull
  public final EditText editTextEmailAddress;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView textViewDisclaimerProfessor;

  @NonNull
  public final TextView textViewLogo;

  /**
   * Private, so only bind can call it, after it has found every view.
   */
  private ActivityProfessorLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextEmailAddress, @NonNull EditText editTextPassword,
      @NonNull Button loginButton, @NonNull TextView textViewDisclaimerProfessor,
      @NonNull TextView textViewLogo) {
    this.rootView = rootView;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextPassword = editTextPassword;
    this.loginButton = loginButton;
    this.textViewDisclaimerProfessor = textViewDisclaimerProfessor;
    this.textViewLogo = textViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when parent is given; parent
    // then only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_professor_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessorLoginBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    // Lookups go in field order. For example, with both password and login button absent, the loop
    // stops at editTextPassword, so the message names that view and loginButton is never searched.
    missingId: {
      id = R.id.editTextEmailAddress;
      EditText editTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailAddress == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimerProfessor;
      TextView textViewDisclaimerProfessor = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimerProfessor == null) {
        break missingId;
      }

      id = R.id.textViewLogo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException if it is any other
      // type.
      return new ActivityProfessorLoginBinding((ConstraintLayout) rootView, editTextEmailAddress,
          editTextPassword, loginButton, textViewDisclaimerProfessor, textViewLogo);
    }
    // id still holds the id of the lookup that failed, because each id is assigned just before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
