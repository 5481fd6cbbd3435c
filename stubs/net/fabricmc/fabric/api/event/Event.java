// Stand-in for Fabric API's event (see README): listeners in the order registered, and an invoker that calls them
// all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * The factory gets the live list of listeners and returns the invoker that calls each of them.
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /**
     * Drops every listener: the host starts each game with none.
     */
    public void clear() {
        listeners.clear();
    }
}
