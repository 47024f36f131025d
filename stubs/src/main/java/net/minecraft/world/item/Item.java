// Stand-in for Minecraft's Item (not the game).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    protected String descriptionPrefix() {
        return "item";
    }

    /**
     * A missing id fails only here, at lookup; Minecraft's Item fails when it is built without
     * one.
     */
    public String getDescriptionId() {
        return descriptionPrefix() + "." + properties.id.location().getNamespace() + "." + properties.id.location().getPath();
    }

    public int getDefaultMaxStackSize() {
        return properties.maxStackSize;
    }

    public boolean isFireResistant() {
        return properties.fireResistant;
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private boolean fireResistant;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }
    }
}
