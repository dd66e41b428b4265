/*
 * Gives typed access to the panel_layoutmessages tree, a LinearLayout root holding two TextViews,
 * date and message. Both inflate overloads build the tree and hand it to bind. bind resolves both
 * children by id and fails with the missing id's name if either is absent.
 */
package com.ixvovex.eoglasna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvovex.eoglasna.R;

public final class PanelLayoutmessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  private PanelLayoutmessagesBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.date = date;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelLayoutmessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the view is created with no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelLayoutmessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when requested, so one bind call
    // serves both cases.
    View root = inflater.inflate(R.layout.panel_layoutmessages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelLayoutmessagesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // date is checked before message, so when both are missing the error names date.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The passed root must be a LinearLayout for this cast to succeed.
      return new PanelLayoutmessagesBinding((LinearLayout) rootView, date, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
