// Stand-in for Minecraft's ValueOutput (not the game): where saved values are written.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);

    void putString(String key, String value);

    /** Appends a new child to the list under key and returns it. */
    ValueOutput addChild(String key);

    void discard(String key);
}
