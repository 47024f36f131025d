// Stand-in for Minecraft's GuiEventListener (not the game): a widget that takes input and focus.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
    boolean mouseClicked(MouseButtonEvent event, boolean doubleClick);

    boolean keyPressed(KeyEvent event);

    boolean charTyped(CharacterEvent event);

    void setFocused(boolean focused);

    boolean isFocused();
}
