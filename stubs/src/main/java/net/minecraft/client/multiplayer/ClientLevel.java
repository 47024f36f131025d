// Stand-in for Minecraft's ClientLevel (not the game): the client side; it makes and ticks the particles asked for and runs animateTick.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public final List<ParticleSpawn> particles = new ArrayList<>();
    public final List<Particle> liveParticles = new ArrayList<>();

    public record ParticleSpawn(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public ClientLevel() {
        super(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new ParticleSpawn(particle, x, y, z, xd, yd, zd));
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) Minecraft.getInstance().particleProviders.get(particle.getType());
        if (provider != null) liveParticles.add(provider.createParticle(particle, this, x, y, z, xd, yd, zd, getRandom()));
    }

    public List<BlockEntity> blockEntities() {
        return blocks.keySet().stream().map(this::getBlockEntity).filter(Objects::nonNull).toList();
    }

    @Override
    public void tick() {
        super.tick();
        // Every stored block gets animateTick on each tick here, while the game calls it only for
        // randomly picked positions near the player.
        for (Map.Entry<BlockPos, BlockState> block : List.copyOf(blocks.entrySet())) {
            block.getValue().getBlock().animateTick(block.getValue(), this, block.getKey(), getRandom());
        }
        List.copyOf(liveParticles).forEach(Particle::tick);
        liveParticles.removeIf(particle -> !particle.isAlive());
    }
}
