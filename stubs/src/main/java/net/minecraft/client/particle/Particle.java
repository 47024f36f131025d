// Stand-in for Minecraft's Particle (not the game): a sprite square moved by its velocity, slowed by friction, until its lifetime ends.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public abstract class Particle {
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected int age, lifetime;
    protected float friction = 0.98F, rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    /** The half-width of the square. */
    protected float quadSize;
    protected Identifier sprite;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            removed = true;
            return;
        }
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void setColor(float red, float green, float blue) {
        rCol = red;
        gCol = green;
        bCol = blue;
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        sprite = sprites.get(age, lifetime);
    }

    public boolean isAlive() { return !removed; }

    /** Hands this frame's square, between the last two positions, to the collector. */
    public void extract(SubmitNodeCollector collector, float partialTick) {
        collector.submitQuad(sprite, xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick, quadSize, rCol, gCol, bCol, alpha);
    }
}
