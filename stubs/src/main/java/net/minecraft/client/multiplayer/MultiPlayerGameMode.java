// Stand-in for Minecraft's MultiPlayerGameMode (not the game): a menu button click reaches the server's open menu; its slots come back.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = minecraft.serverPlayer.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        menu.clickMenuButton(minecraft.serverPlayer, buttonId);
        minecraft.syncMenu();
    }
}
