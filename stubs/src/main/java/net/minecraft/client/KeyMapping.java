// Stand-in for Minecraft's KeyMapping (not the game): an action bound to one key.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public record KeyMapping(String name, int key) {
    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }
}
