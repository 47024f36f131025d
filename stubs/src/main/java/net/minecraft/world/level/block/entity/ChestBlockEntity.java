// Stand-in for Minecraft's vanilla ChestBlockEntity (not the game): a named 27-slot container
// with an optional loot table and a lid that eases open and shut on the client.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
    protected ResourceKey<?> lootTable;
    private boolean shouldBeOpen;
    private float openness;
    private float oOpenness;

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    protected Component getDefaultName() {
        return Component.translatable("container.chest");
    }

    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    public ResourceKey<?> getLootTable() {
        return lootTable;
    }

    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return createMenu(containerId, inventory);
    }

    @Override
    public Component getDisplayName() {
        // This stub always gives the default name; the game shows a custom name when the chest has
        // one.
        return getDefaultName();
    }

    @Override
    public int getContainerSize() {
        return 27;
    }

    @Override
    public ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // Only the removed flag counts here; the game also requires the player to be within reach
        // of the chest.
        return !remove;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // With a loot table set, nothing at all is written here, while the game writes the loot
        // table key in place of the items.
        if (lootTable == null) ContainerHelper.saveAllItems(output, items);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        // This stub never reads a loot table back, so lootTable keeps whatever value it had before
        // the load.
        if (lootTable == null) ContainerHelper.loadAllItems(input, items);
    }

    /** Event 1 carries the opener count: the lid opens while it is above zero. */
    @Override
    public boolean triggerEvent(int eventId, int eventParam) {
        if (eventId == 1) {
            shouldBeOpen = eventParam > 0;
            return true;
        }
        return super.triggerEvent(eventId, eventParam);
    }

    public static void lidAnimateTick(Level level, BlockPos pos, BlockState state, ChestBlockEntity chest) {
        chest.oOpenness = chest.openness;
        chest.openness = Mth.clamp(chest.openness + (chest.shouldBeOpen ? 0.1F : -0.1F), 0.0F, 1.0F);
    }

    public float getOpenNess(float partialTick) {
        return Mth.lerp(partialTick, oOpenness, openness);
    }
}
