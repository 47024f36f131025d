// Stand-in for Forge's EventBus 7 CancellableEventBus (not the game): a bus whose listeners may cancel the event.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

public final class CancellableEventBus<T> extends EventBus<T> {
    @SuppressWarnings("unchecked")
    public static <T> CancellableEventBus<T> create(Class<T> type) {
        return (CancellableEventBus<T>) BusGroup.DEFAULT.buses.computeIfAbsent(type, t -> new CancellableEventBus<>());
    }

    /** The listener returns true to cancel the event. */
    public void addListener(Predicate<T> listener) {
        listeners.add(listener);
    }
}
