// Stand-in for Minecraft's Options (not the game): the key bindings the mod reads.
package net.minecraft.client;

public class Options {
    /** E, GLFW key 69. */
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69);
}
