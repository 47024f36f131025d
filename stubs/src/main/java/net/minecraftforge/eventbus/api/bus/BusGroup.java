// Stand-in for Forge's EventBus 7 BusGroup (not the game): one bus per event type in the group.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
    /** The global group, behind the events' static BUS fields. */
    public static final BusGroup DEFAULT = new BusGroup();
    final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup() {
    }

    public static BusGroup create(String name) {
        return new BusGroup();
    }
}
