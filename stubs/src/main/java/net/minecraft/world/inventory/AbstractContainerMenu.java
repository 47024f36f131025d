// Stand-in for Minecraft's AbstractContainerMenu (not the game): slots, buttons and the
// shift-click merge.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 inventory slots in three rows from (left, top), then the hotbar 58 px below top. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, left + col * 18, top + 58));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void removed(Player player) {
    }

    /**
     * Moves what it can of stack into slots [start, end): first onto stacks of the same item, then
     * into empty slots; the stack shrinks by what moved. Reverse walks from end - 1 down.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.getItem();
                int room = slot.getMaxStackSize(stack) - held.getCount();
                if (pass == 0 ? held.isEmpty() || !ItemStack.isSameItemSameComponents(stack, held)
                        : !held.isEmpty() || !slot.mayPlace(stack)) continue;
                int count = Math.min(room, stack.getCount());
                if (count <= 0) continue;
                slot.set(held.isEmpty() ? stack.copyWithCount(count) : held.copyWithCount(held.getCount() + count));
                stack.shrink(count);
                moved = true;
            }
        }
        return moved;
    }
}
