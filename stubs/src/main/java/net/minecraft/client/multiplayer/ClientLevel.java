// Stand-in for Minecraft's ClientLevel (not the game): the client side of the integrated game;
// it records the particles it is asked for and runs the blocks' animateTick every tick.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public final List<ParticleSpawn> particles = new ArrayList<>();

    public record ParticleSpawn(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public ClientLevel() {
        super(true);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new ParticleSpawn(particle, x, y, z, xd, yd, zd));
    }

    @Override
    public void tick() {
        super.tick();
        for (Map.Entry<BlockPos, BlockState> block : List.copyOf(blocks.entrySet())) {
            block.getValue().getBlock().animateTick(block.getValue(), this, block.getKey(), getRandom());
        }
    }
}
