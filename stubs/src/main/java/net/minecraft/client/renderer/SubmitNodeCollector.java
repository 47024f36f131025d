// Stand-in for Minecraft's SubmitNodeCollector (not the game): records a world frame's block-entity model parts and particle quads.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public final List<Part> parts = new ArrayList<>();
    public final List<Quad> quads = new ArrayList<>();

    /** A model part at a block, turned xRot radians about its hinge. */
    public record Part(BlockPos pos, String name, float xRot, Identifier texture) {
    }

    public record Quad(Identifier sprite, double x, double y, double z, float size, float red, float green, float blue, float alpha) {
    }

    public void submitModelPart(BlockPos pos, String name, float xRot, Identifier texture) {
        parts.add(new Part(pos, name, xRot, GuiGraphicsExtractor.requireTexture(texture)));
    }

    public void submitQuad(Identifier sprite, double x, double y, double z, float size, float red, float green, float blue, float alpha) {
        quads.add(new Quad(sprite, x, y, z, size, red, green, blue, alpha));
    }
}
