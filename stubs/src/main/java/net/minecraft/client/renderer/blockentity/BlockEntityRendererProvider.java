// Stand-in for Minecraft's BlockEntityRendererProvider (not the game): builds a block entity's renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What renderers are built with in the game (models, fonts); the chests need none of it. */
    class Context {
    }
}
