package com.belmerix.inventory;

import com.belmerix.mixin.SlotMixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A chest menu of any number of 9-wide rows. At most 6 rows show at once; the others scroll, and
 * the slots of rows out of view are parked off-screen at (-2000, -2000).
 */
public class GoldChestMenu extends AbstractContainerMenu {
    /**
     * The GUI textures hold 6 rows, so no screen shows more.
     */
    private static final int MAX_VISIBLE_ROWS = 6;

    private final Container container;
    private final int rows;
    private int scrollOffset;

    public GoldChestMenu(MenuType<?> type, int syncId, Inventory playerInventory, Container container) {
        super(type, syncId);
        this.container = container;
        this.rows = container.getContainerSize() / 9;
        container.startOpen(playerInventory.player);

        for (int i = 0; i < container.getContainerSize(); i++) {
            this.addSlot(new Slot(container, i, -2000, -2000));
        }
        this.setScrollOffset(0);
        // Below the visible rows, as in a vanilla chest: 13 px gap under the chest grid.
        this.addStandardInventorySlots(playerInventory, 8, 18 + this.getVisibleRows() * 18 + 13);
    }

    public int getVisibleRows() {
        return Math.min(MAX_VISIBLE_ROWS, this.rows);
    }

    public boolean isScrollable() {
        return this.rows > this.getVisibleRows();
    }

    public int getMaxScrollOffset() {
        return this.rows - this.getVisibleRows();
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public int getFullContainerSize() {
        return this.container.getContainerSize();
    }

    /**
     * Shows the rows from offset on (clamped to the scroll range) and parks the others; setting
     * the current offset again restores that layout.
     */
    public void setScrollOffset(int offset) {
        this.scrollOffset = Math.max(0, Math.min(offset, this.getMaxScrollOffset()));
        for (int i = 0; i < this.getFullContainerSize(); i++) {
            int row = i / 9 - this.scrollOffset;
            boolean visible = row >= 0 && row < this.getVisibleRows();
            SlotMixin slot = (SlotMixin) this.slots.get(i);
            slot.setX(visible ? 8 + (i % 9) * 18 : -2000);
            slot.setY(visible ? 18 + row * 18 : -2000);
        }
    }

    /**
     * 100 deposits all, 101 withdraws all, and 1000 + n scrolls to row offset n.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= 1000) {
            this.setScrollOffset(id - 1000);
            return true;
        }
        return moveAll(this, player, this.getFullContainerSize(), id);
    }

    /**
     * Shift-clicks every stack of one side: button 100 moves the player's stacks into the chest,
     * 101 the chest's stacks into the player's inventory, each merging into matching stacks first
     * and stopping where room runs out. The chest's slots are the menu's first chestSlots. Vanilla
     * chest menus share this through ChestMenuMixin.
     */
    public static boolean moveAll(AbstractContainerMenu menu, Player player, int chestSlots, int id) {
        if (id != 100 && id != 101) return false;
        int start = id == 100 ? chestSlots : 0;
        int end = id == 100 ? menu.slots.size() : chestSlots;
        for (int i = start; i < end; i++) {
            if (menu.slots.get(i).hasItem()) menu.quickMoveStack(player, i);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int size = this.getFullContainerSize();
        // Chest stacks go to the player's inventory, hotbar end first; player stacks go to the chest.
        boolean moved = index < size
                ? this.moveItemStackTo(stack, size, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, size, false);
        if (!moved) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.container.stopOpen(player);
    }
}
