// Stand-in for Minecraft's Font (not the game): what screens and boxes draw text with.
package net.minecraft.client.gui;

public class Font {
}
