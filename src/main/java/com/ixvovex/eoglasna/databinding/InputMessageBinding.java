/*
 * Binds the input_message layout: an EditText for message text and a send button under a
 * LinearLayout root. inflate creates the tree and hands its top view to bind. bind resolves both
 * children, stores them in final fields, and throws with the missing view's resource name if
 * either is absent.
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

public final class InputMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Gives direct access to the field, so its text is read when the caller asks, not when the
   * binding is built.
   */
  @NonNull
  public final EditText messageText;

  @NonNull
  public final Button sendMessageButton;

  private InputMessageBinding(@NonNull LinearLayout rootView, @NonNull EditText messageText,
      @NonNull Button sendMessageButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.input_message, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputMessageBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its id.
    int id;
    missingId: {
      // Searched before the button, so when both are missing the error names messageText.
      id = R.id.messageText;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      Button sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new InputMessageBinding((LinearLayout) rootView, messageText, sendMessageButton);
    }
    // Reached only after a break, with id set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
