// Stand-in for Minecraft's GuiGraphicsExtractor (not the game): records what is drawn; a texture must be on the class path.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();

    /** A blit has a texture, a text its string and colour (its style's if any), a fill a colour. */
    public record Drawn(Identifier texture, String text, int x, int y, int width, int height, int color) {
    }

    public static Identifier requireTexture(Identifier texture) {
        if (GuiGraphicsExtractor.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            throw new IllegalStateException("no texture " + texture);
        }
        return texture;
    }

    public void blit(Identifier pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(requireTexture(texture), null, x, y, width, height, -1));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer styled = text.getStyle().color();
        drawn.add(new Drawn(null, text.getString(), x, y, 0, 0, styled != null ? 0xFF000000 | styled : color));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn(null, null, x1, y1, x2 - x1, y2 - y1, color));
    }
}
