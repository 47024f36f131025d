package com.belmerix.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * The netherite chest's menu: the gold chest menu's scrolling layout and buttons over its own slots.
 */
public class NetheriteChestMenu extends GoldChestMenu {
    public NetheriteChestMenu(MenuType<?> type, int syncId, Inventory playerInventory, Container container) {
        super(type, syncId, playerInventory, container);
    }
}
