// Stand-in for Forge's FMLJavaModLoadingContext (not the game): a mod's id and bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final String modId;
    private final BusGroup modBusGroup;

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
        this.modBusGroup = BusGroup.create(modId);
    }

    /** The context of the mod being constructed, else null. */
    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public String getModId() {
        return modId;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }

    /** Constructs the mod class with this context current. */
    public Object construct(Class<?> modClass) throws ReflectiveOperationException {
        current = this;
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } finally {
            current = null;
        }
    }
}
