package com.belmerix.mixin;

import com.belmerix.inventory.GoldChestMenu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Vanilla chest menus handle the deposit-all (100) and withdraw-all (101) buttons that
 * In2bubbleClient adds to their screens, by the same rules as the mod's own menus.
 */
@Mixin(ChestMenu.class)
public abstract class ChestMenuMixin extends AbstractContainerMenu {
    protected ChestMenuMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        ChestMenu self = (ChestMenu) (Object) this;
        return GoldChestMenu.moveAll(self, player, self.getContainer().getContainerSize(), id);
    }
}
