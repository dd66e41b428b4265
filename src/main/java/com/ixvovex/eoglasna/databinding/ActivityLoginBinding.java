/*
 * Gives typed access to the views of the activity_login layout: a LinearLayout container, two
 * buttons and three text views, all held in final fields next to the root ConstraintLayout. Both
 * inflate overloads build the view tree and pass its top view to bind. bind looks up every child
 * by id, then calls the private constructor, so every instance has all fields filled. A caller can
 * also call bind alone on a tree inflated elsewhere. If any view is absent, bind throws with that
 * view's resource name instead of returning a partial object.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type is ConstraintLayout because bind casts
   * the top view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final Button proLogin;

  @NonNull
  public final Button stuLogin;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final TextView textViewLogo;

  @NonNull
  public final TextView textViewPrijava;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull Button proLogin, @NonNull Button stuLogin,
      @NonNull TextView textViewDisclaimer, @NonNull TextView textViewLogo,
      @NonNull TextView textViewPrijava) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.proLogin = proLogin;
    this.stuLogin = stuLogin;
    this.textViewDisclaimer = textViewDisclaimer;
    this.textViewLogo = textViewLogo;
    this.textViewPrijava = textViewPrijava;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own top view rather
    // than parent, while still using parent (if any) to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the @Nullable on parent holds only when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView in a fixed order. For example, if proLogin is
   * absent, the block is left right there, stuLogin and later ids are never searched, and the
   * message names proLogin.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.proLogin;
      Button proLogin = ViewBindings.findChildViewById(rootView, id);
      if (proLogin == null) {
        break missingId;
      }

      id = R.id.stuLogin;
      Button stuLogin = ViewBindings.findChildViewById(rootView, id);
      if (stuLogin == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewLogo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      id = R.id.textViewPrijava;
      TextView textViewPrijava = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrijava == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a ConstraintLayout, even though every
      // child was found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, mainContainer, proLogin,
          stuLogin, textViewDisclaimer, textViewLogo, textViewPrijava);
    }
    // Reached only through a break; getResourceName turns the int id held in id back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
