// Stand-in for Minecraft's ContainerUser (not the game): whoever opens a container.
package net.minecraft.world.entity;

public interface ContainerUser {
    LivingEntity getLivingEntity();
}
