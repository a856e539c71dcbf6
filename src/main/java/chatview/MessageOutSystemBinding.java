/*
 * Binds a message row to two text views, looked up under message_out_system_add_text and
 * message_out_system_text, and keeps the root for getRoot.
 */
package chatview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartebex.client.voyazhustilimsk.R;

public final class MessageOutSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView messageText;

  private MessageOutSystemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.addText = addText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutSystemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so a layout lacking both views
    // reports message_out_system_add_text.
    missingId: {
      id = R.id.message_out_system_add_text;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.message_out_system_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Both fields are non-null here, matching their NonNull annotations; the cast to
      // ConstraintLayout throws a ClassCastException for any other root type.
      return new MessageOutSystemBinding((ConstraintLayout) rootView, addText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
