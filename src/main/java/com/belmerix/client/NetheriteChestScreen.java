/*
 * Shows a NetheriteChestMenu through GoldChestScreen, taking all of its behaviour from there; it
 * only passes up a netherite background texture, held once as a constant for every such screen.
 */
package com.belmerix.client;

import com.belmerix.inventory.NetheriteChestMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class NetheriteChestScreen extends GoldChestScreen {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/netherite_chest_double.png");

    public NetheriteChestScreen(NetheriteChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, TEXTURE);
    }
}
