// Stand-in for Minecraft's MouseButtonInfo (not the game): which mouse button, 0 the left one.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
