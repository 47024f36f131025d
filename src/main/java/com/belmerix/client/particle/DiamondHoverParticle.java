package com.belmerix.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A tinted sprite particle that either glides to a point and hovers there, bobbing gently, or
 * drifts with a small velocity.
 */
public class DiamondHoverParticle extends TintedSpriteParticle {
    private final boolean gliding;
    private final double targetX, targetY, targetZ;

    protected DiamondHoverParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites, int rgb, float size, int lifetime) {
        super(level, x, y, z, xd, yd, zd, sprites, rgb, size, lifetime);
        // The open bursts pass the point to reach in the velocity arguments and animateTick a small
        // velocity, so only a vector longer than 1 is a point. The test is on length alone, which
        // misreads a point within 1 block of the world origin.
        this.gliding = xd * xd + yd * yd + zd * zd > 1.0D;
        this.targetX = xd;
        this.targetY = yd;
        this.targetZ = zd;
    }

    @Override
    public void tick() {
        if (this.gliding) {
            // A fifth of the remaining way each tick, so it slows as it arrives.
            this.xd = (this.targetX - this.x) * 0.2D;
            this.yd = (this.targetY + Math.sin(this.age * 0.3D) * 0.03D - this.y) * 0.2D;
            this.zd = (this.targetZ - this.z) * 0.2D;
        }
        super.tick();
    }

    /**
     * Makes the particles of one type with the colour (0xRRGGBB) and size given here, each living 40
     * to 59 ticks.
     */
    public record Provider(SpriteSet sprites, int rgb, float size) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double xd, double yd, double zd, RandomSource random) {
            return new DiamondHoverParticle(level, x, y, z, xd, yd, zd, this.sprites, this.rgb, this.size, 40 + random.nextInt(20));
        }
    }
}
