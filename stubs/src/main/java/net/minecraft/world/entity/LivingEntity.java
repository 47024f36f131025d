// Stand-in for Minecraft's LivingEntity (not the game).
package net.minecraft.world.entity;

public abstract class LivingEntity {
    private boolean spectator;

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
