/*
 * Shows a DiamondChestMenu through GoldChestScreen, taking all of its behaviour from there; it
 * only passes up a diamond background texture, held once as a constant for every diamond screen.
 */
package com.belmerix.client;

import com.belmerix.inventory.DiamondChestMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class DiamondChestScreen extends GoldChestScreen {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/diamond_chest_double.png");

    public DiamondChestScreen(DiamondChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, TEXTURE);
    }
}
