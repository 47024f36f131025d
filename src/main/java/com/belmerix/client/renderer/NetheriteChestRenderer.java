/*
 * Draws netherite chests with GoldChestRenderer's bottom and hinged lid, changing only the entity
 * texture passed to its protected constructor.
 */
package com.belmerix.client.renderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.Identifier;

public class NetheriteChestRenderer extends GoldChestRenderer {
    public NetheriteChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context, Identifier.fromNamespaceAndPath("in2bubble", "textures/entity/chest/netherite_chest.png"));
    }
}
