// Stand-in for the Freshchat SDK (a support-chat service, not run here): a call not allowed now.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}
