// Stand-in for Minecraft's ServerPlayer (not the game): opens menus on the server and tells the
// client through its connection.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /** What the client is told when a menu opens; the client sets it. */
    public BiConsumer<AbstractContainerMenu, Component> connection = (menu, title) -> { };
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        connection.accept(menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
