// Stand-in for Forge's BuildCreativeModeTabContentsEvent (not the game): fired once per tab on the global bus.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class BuildCreativeModeTabContentsEvent {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS =
            EventBus.create(BuildCreativeModeTabContentsEvent.class);
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tab.key();
    }

    public void accept(Item item) {
        tab.getDisplayItems().add(item);
    }
}
