// Stand-in for Minecraft's KeyEvent (not the game): a key pressed, by its GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
