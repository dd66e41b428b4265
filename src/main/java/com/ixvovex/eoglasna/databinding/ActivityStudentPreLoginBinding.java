/*
 * Binds the activity_student_pre_login layout, whose only bound child is a WebView under a
 * ConstraintLayout root. inflate creates the tree and passes its top view to bind, which finds the
 * WebView or throws with its resource name.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class ActivityStudentPreLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field; a caller loads content into it through this reference.
   */
  @NonNull
  public final WebView webView;

  private ActivityStudentPreLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned, with layout params from parent
    // if one is given.
    View root = inflater.inflate(R.layout.activity_student_pre_login, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentPreLoginBinding bind(@NonNull View rootView) {
    // With one required view there is nothing to skip past, so this bind checks it directly and
    // throws at once instead of leaving a labeled block.
    int id = R.id.webView;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityStudentPreLoginBinding((ConstraintLayout) rootView, webView);
  }
}
