// Stand-in for Forge's EventBus 7 EventBus (not the game): the listeners of one event type, called in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<T> {
    /** Each returns true to cancel the event; only a CancellableEventBus takes such listeners. */
    final List<Predicate<T>> listeners = new ArrayList<>();

    /** The one bus of this event type in the group. */
    @SuppressWarnings("unchecked")
    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return (EventBus<T>) group.buses.computeIfAbsent(type, t -> new EventBus<>());
    }

    public static <T> EventBus<T> create(Class<T> type) {
        return create(BusGroup.DEFAULT, type);
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    /** Calls the listeners in order until one cancels; true if one did. */
    public boolean post(T event) {
        for (Predicate<T> listener : List.copyOf(listeners)) if (listener.test(event)) return true;
        return false;
    }
}
