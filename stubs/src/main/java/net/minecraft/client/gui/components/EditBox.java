// Stand-in for Minecraft's EditBox (not the game): one line of text, cursor at the end; typing appends, backspace (259) deletes.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox implements GuiEventListener, Renderable {
    private final Font font;
    private final int x, y, width, height;
    private String value = "";
    private int maxLength = 32, textColor = 0xFFE0E0E0, textColorUneditable = 0xFF707070;
    private boolean bordered = true, focused;
    private Component hint;
    private Consumer<String> responder = text -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setTextColorUneditable(int color) { this.textColorUneditable = color; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    public void setValue(String text) {
        String next = text.substring(0, Math.min(text.length(), maxLength));
        if (next.equals(value)) return;
        value = next;
        responder.accept(value);
    }

    @Override public boolean isFocused() { return focused; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // This stub handles only Backspace and always deletes the last character; the real EditBox
        // also handles arrows, Delete, Home, End and selection shortcuts around a movable cursor.
        if (!focused || event.key() != 259) return false;
        setValue(value.substring(0, Math.max(0, value.length() - 1)));
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // This stub appends any character while focused; the real box also requires being editable
        // and skips characters not allowed in chat.
        if (focused) setValue(value + event.codepointAsString());
        return focused;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) guiGraphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (!value.isEmpty()) guiGraphics.text(font, Component.literal(value), x, y, textColor, true);
        else if (hint != null && !focused) guiGraphics.text(font, hint, x, y, textColor, true);
    }
}
