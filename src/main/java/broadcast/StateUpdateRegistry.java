package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import logging.ListenerLogger;

import java.util.HashSet;
import java.util.Objects;

/**
 * A utility for dispatching state updates to the listeners that are currently registered through that utility.
 *
 * @param <StateT> The type of state that this utility propagates.
 */
public abstract class StateUpdateRegistry<StateT> {
    protected final ListenerLogger logger;

    protected final HashSet<StateListener<StateT>> listeners = new HashSet<>();

    private final IntentFilter filter;

    private final Context context;

    private StateReceiver receiver = null;

    private volatile boolean keepRegistered = false;

    /**
     * Constructor for {@link StateUpdateRegistry}.
     *
     * @param logger  The logger that records listener registration calls.
     * @param filter  An {@link IntentFilter} that selects updates to this registry.
     * @param context The context for the registry.
     */
    protected StateUpdateRegistry(ListenerLogger logger, IntentFilter filter, Context context) {
        this.logger = logger;
        this.filter = filter;

        // Prefer the application context when one is available.
        Context mightAppContext = context.getApplicationContext();
        // getApplicationContext() can return null, and then the given context is used. Otherwise
        // the receiver is registered on the application context, so it is not tied to the lifetime
        // of the caller's context.
        this.context = mightAppContext == null ? context : mightAppContext;
    }

    /**
     * Register a listener so that it receives subsequent state updates.
     *
     * @param listener The listener that will be notified of state changes.
     */
    public final synchronized void registerListener(StateListener<StateT> listener) {
        logger.log("registerListener");
        // A null listener throws here, after the log call and before the set is changed.
        Objects.requireNonNull(listener, "Registered Play Core listener should not be null.");
        // The set keeps one entry per listener, so a listener added twice is removed by a single
        // unregister.
        listeners.add(listener);
        updateReceiverRegistration();
    }

    /**
     * Unregister a listener so that it no longer receives state updates.
     *
     * @param listener The listener to remove.
     */
    public final synchronized void unregisterListener(StateListener<StateT> listener) {
        logger.log("unregisterListener");
        Objects.requireNonNull(listener, "Unregistered Play Core listener should not be null.");
        listeners.remove(listener);
        updateReceiverRegistration();
    }

    private void updateReceiverRegistration() {
        // The null check keeps one receiver at most; without it each new listener would register a
        // second receiver.
        if ((keepRegistered || !listeners.isEmpty()) && receiver == null) {
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, filter);
        }
        // The receiver is released only when there are no listeners and the keep flag is off.
        // Clearing the field lets the next registration create a fresh receiver.
        if (!keepRegistered && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Handles a broadcast intent received by the registered receiver.
     */
    protected abstract void handleBroadcast(Context context, Intent intent);

    /**
     * Notify all listeners of the provided state.
     *
     * @param state The state that all listeners must be updated with.
     */
    public final synchronized void notifyListeners(StateT state) {
        // Iterating over a copy lets a listener register or unregister from inside onStateChanged
        // without a ConcurrentModificationException. Such a change takes effect from the next
        // notification.
        for (StateListener<StateT> listener : new HashSet<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Sets whether the receiver stays registered even when no listeners are registered.
     */
    public final synchronized void setKeepRegistered(boolean keep) {
        keepRegistered = keep;
        updateReceiverRegistration();
    }

    /**
     * Returns {@code true} if the receiver is registered.
     */
    public final synchronized boolean isRegistered() {
        return receiver != null;
    }

}
