/*
 * Defers one new-message event to MainPresenter: call passes the stored presenter and message to
 * the static handleNewMessage, so the message is handled each time call runs.
 */
package app.dispatcher;

import com.gartebex.ui.main.MainPresenter;

import bus.OnNewMessage;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class PresenterCallable implements Callable {
    public final MainPresenter presenter;
    public final OnNewMessage source;

    public PresenterCallable(MainPresenter presenter, OnNewMessage source) {
        this.presenter = presenter;
        this.source = source;
    }

    @Override
    public final Object call() {
        MainPresenter.handleNewMessage(presenter, source);
        // Always returns the same fixed Unit value.
        return Unit.INSTANCE;
    }
}
