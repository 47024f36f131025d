// Stand-in for Minecraft's FeatureFlagSet (not the game): carries nothing here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
