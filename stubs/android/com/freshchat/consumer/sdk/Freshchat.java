// Stand-in for the Freshchat SDK (a support-chat service, not run here): keeps the chat user,
// recognises its own pushes (data "source" = "freshchat_user"); with no chat server here, the
// support chat entry and its pushes only show a short notice.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.widget.Toast;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    /** A copy: changes count once given back through setUser. */
    public synchronized FreshchatUser getUser() {
        return new FreshchatUser(user);
    }

    public synchronized Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (user == null) throw new MethodNotAllowedException("User is null");
        this.user = new FreshchatUser(user);
        return this;
    }

    public static void resetUser(Context context) {
        synchronized (Freshchat.class) {
            getInstance(context).user = new FreshchatUser();
        }
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    /**
     * Only the push's "body" value is shown, as a toast, and a push without one shows nothing,
     * where the SDK would post its own chat notification.
     */
    public static void handleFcmMessage(Context context, RemoteMessage message) {
        String text = message.getData().get("body");
        if (text != null) Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showConversations(Context context) {
        Toast.makeText(context, "Support chat is not available", Toast.LENGTH_LONG).show();
    }
}
