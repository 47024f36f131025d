package com.belmerix.client.renderer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * Draws a chest, whose block shape is invisible, as its bottom and a lid hinged at the back; the
 * other tiers reuse it with their own texture.
 */
public class GoldChestRenderer implements BlockEntityRenderer<ChestBlockEntity> {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/entity/chest/gold_chest.png");

    private final Identifier texture;

    public GoldChestRenderer(BlockEntityRendererProvider.Context context) {
        this(context, TEXTURE);
    }

    protected GoldChestRenderer(BlockEntityRendererProvider.Context context, Identifier texture) {
        this.texture = texture;
    }

    @Override
    public void render(ChestBlockEntity chest, float partialTick, SubmitNodeCollector collector) {
        // Eased as a vanilla chest's lid: quick at first, slowing to a quarter turn up.
        float closed = 1.0F - chest.getOpenNess(partialTick);
        float lidAngle = (1.0F - closed * closed * closed) * ((float) Math.PI / 2.0F);
        collector.submitModelPart(chest.getBlockPos(), "bottom", 0.0F, this.texture);
        collector.submitModelPart(chest.getBlockPos(), "lid", -lidAngle, this.texture);
    }
}
