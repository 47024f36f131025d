// Stand-in for Minecraft's CreativeModeTab (not the game): a tab and the items it was given.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTab {
    private final ResourceKey<CreativeModeTab> key;
    private final List<Item> displayItems = new ArrayList<>();

    CreativeModeTab(ResourceKey<CreativeModeTab> key) {
        this.key = key;
    }

    public ResourceKey<CreativeModeTab> key() {
        return key;
    }

    public List<Item> getDisplayItems() {
        return displayItems;
    }
}
