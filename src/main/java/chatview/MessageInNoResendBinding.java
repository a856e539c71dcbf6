/*
 * Binds a message row without a resend image to its message text view. bind requires two child
 * ids, checked in order, and throws with the resource name of the first one that is absent.
 */
package chatview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartebex.client.voyazhustilimsk.R;

public final class MessageInNoResendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  private MessageInNoResendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInNoResendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_in_add_text;
      // This view is checked for presence only; it is not kept in the binding.
      TextView messageInAddText = ViewBindings.findChildViewById(rootView, id);
      if (messageInAddText == null) {
        break missingId;
      }

      id = R.id.message_in_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails with a
      // ClassCastException rather than the exception below.
      return new MessageInNoResendBinding((ConstraintLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
