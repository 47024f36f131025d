// Stand-in for Minecraft's BlockEntityRenderer (not the game): draws one kind of block entity each frame.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, SubmitNodeCollector collector);
}
