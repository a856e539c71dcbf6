/*
 * Binds the messaging screen's root view to typed references to its message list, send button and
 * text input. bind looks up each required child by id in a fixed order and, once all are found,
 * wraps them with the root in a new instance; a missing child stops the lookup and raises an
 * exception naming that id.
 */
package chatview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.gartebex.client.voyazhustilimsk.R;

public final class FragmentMessagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatRecycler;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextInputEditText textToSend;

  private FragmentMessagingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatRecycler, @NonNull MaterialButton sendButton,
      @NonNull TextInputEditText textToSend) {
    this.rootView = rootView;
    this.chatRecycler = chatRecycler;
    this.sendButton = sendButton;
    this.textToSend = textToSend;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.fragmentMessagingBottomSendView;
      // This view must exist for binding to succeed, but it is not kept as a field.
      AppBarLayout fragmentMessagingBottomSendView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagingBottomSendView == null) {
        break missingId;
      }

      id = R.id.fragmentMessagingChatRecycler;
      RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.fragmentMessagingSendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.fragmentMessagingTextToSendEditText;
      TextInputEditText textToSend = ViewBindings.findChildViewById(rootView, id);
      if (textToSend == null) {
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentMessagingBinding((ConstraintLayout) rootView, chatRecycler, sendButton,
          textToSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
