// Stand-in for Minecraft's ValueInput (not the game): where saved values are read back.
package net.minecraft.world.level.storage;

import java.util.List;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    String getStringOr(String key, String fallback);

    List<? extends ValueInput> childrenListOrEmpty(String key);
}
