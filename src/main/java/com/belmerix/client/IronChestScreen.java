/*
 * Shows an IronChestMenu through GoldChestScreen, taking all of its behaviour from there; it only
 * passes up an iron background texture, held once as a constant for every iron screen.
 */
package com.belmerix.client;

import com.belmerix.inventory.IronChestMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class IronChestScreen extends GoldChestScreen {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/iron_chest_double.png");

    public IronChestScreen(IronChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, TEXTURE);
    }
}
