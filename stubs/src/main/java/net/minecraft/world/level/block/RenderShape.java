// Stand-in for Minecraft's RenderShape (not the game).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
