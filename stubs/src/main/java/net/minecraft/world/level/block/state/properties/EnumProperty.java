// Stand-in for Minecraft's EnumProperty (not the game): a named block-state property.
package net.minecraft.world.level.block.state.properties;

public record EnumProperty<T extends Enum<T>>(String name) {
}
