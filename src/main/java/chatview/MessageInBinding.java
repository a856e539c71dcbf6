/*
 * Binds a message row layout's root to its resend image and message text. bind checks three child
 * ids in order and builds the instance only if all of them exist; otherwise it throws, naming the
 * first absent id.
 */
package chatview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartebex.client.voyazhustilimsk.R;

public final class MessageInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resendImage;

  @NonNull
  public final TextView messageText;

  private MessageInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView resendImage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.resendImage = resendImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_in_add_text;
      // The view under message_in_add_text is required but not stored, so the binding exposes only
      // two of the three views it checks.
      TextView messageInAddText = ViewBindings.findChildViewById(rootView, id);
      if (messageInAddText == null) {
        break missingId;
      }

      id = R.id.message_in_resend_text;
      ImageView resendImage = ViewBindings.findChildViewById(rootView, id);
      if (resendImage == null) {
        break missingId;
      }

      id = R.id.message_in_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new MessageInBinding((ConstraintLayout) rootView, resendImage, messageText);
    }
    // This is reached only by a break, and id is the last id tried; for example, if
    // message_in_resend_text is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
