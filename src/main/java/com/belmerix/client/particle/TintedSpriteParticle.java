package com.belmerix.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A sprite particle in one colour that drifts with its velocity, slowing down, and fades out over
 * the last third of its life.
 */
public class TintedSpriteParticle extends Particle {
    private final SpriteSet sprites;

    protected TintedSpriteParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites, int rgb, float size, int lifetime) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.sprite = sprites.first();
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.friction = 0.96F;
        this.lifetime = lifetime;
        // Size 1 is the largest vanilla default, a half-width of 0.2 blocks.
        this.quadSize = 0.2F * size;
        this.setColor((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
    }

    @Override
    public void tick() {
        super.tick();
        this.setSpriteFromAge(this.sprites);
        // Full strength for two thirds of its life, then a linear fade to nothing at the end.
        this.alpha = Math.min(1.0F, 3.0F * (1.0F - (float) this.age / this.lifetime));
    }

    /**
     * Makes the particles of one type, each with the colour (0xRRGGBB), size and lifetime in ticks
     * given here.
     */
    public record Provider(SpriteSet sprites, int rgb, float size, int lifetime) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double xd, double yd, double zd, RandomSource random) {
            return new TintedSpriteParticle(level, x, y, z, xd, yd, zd, this.sprites, this.rgb, this.size, this.lifetime);
        }
    }
}
