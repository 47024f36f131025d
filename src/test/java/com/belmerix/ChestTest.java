/*
 * Exercises the four chest tiers on a server level: opening each tier's menu, joining neighbouring
 * chests into double menus, saving and loading contents, the open and close sounds with the open
 * count seen on the client, the deposit and withdraw buttons, and scrolling. Each test gets a new
 * level and player from newWorld, places chests through the block registry, opens them by calling
 * the block's useWithoutItem and reads the result from the player's containerMenu. Every player
 * made by newPlayer records the titles of the menus it is sent into titles, in the order they
 * open.
 */
package com.belmerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerix.inventory.GoldChestMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueTree;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestTest {
    /**
     * Indexed together with SIZES, so tier t is TIERS[t] with SIZES[t] single-chest slots; gold,
     * tier 1, holds 81, which is 9 rows of 9.
     */
    static final String[] TIERS = {"iron", "gold", "diamond", "netherite"};
    static final int[] SIZES = {54, 81, 135, 270};
    ServerLevel level;
    ServerPlayer player;
    /**
     * JUnit makes a new test instance for each test method, so each test starts with this list
     * empty.
     */
    final List<String> titles = new ArrayList<>();

    @BeforeAll
    static void boot() throws Exception {
        StandInLauncher.load();
    }

    @BeforeEach
    void newWorld() {
        // A new level for each test, so the chests placed by one test never sit next to another
        // test's chests.
        level = new ServerLevel();
        player = newPlayer();
    }

    ServerPlayer newPlayer() {
        ServerPlayer newPlayer = new ServerPlayer(level);
        // The connection here only records the text of each title it is sent, and opensEachTier
        // reads those titles by position, so the order of opens matters.
        newPlayer.connection = (menu, title) -> titles.add(title.getString());
        return newPlayer;
    }

    static Block block(int tier) {
        // Blocks are looked up as in2bubble:<tier>_chest; tier 2 gives in2bubble:diamond_chest.
        return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("in2bubble", TIERS[tier] + "_chest"));
    }

    static MenuType<?> menuType(int tier, boolean isDouble) {
        // Double menus take a _double suffix; menuType(3, true) looks up
        // in2bubble:netherite_chest_double.
        return BuiltInRegistries.MENU.getValue(Identifier.fromNamespaceAndPath("in2bubble", TIERS[tier] + "_chest" + (isDouble ? "_double" : "")));
    }

    BlockPos place(int tier, int x, int z) {
        // Every chest sits at y 64, and callers space tiers three blocks apart in x so that chests
        // of different tiers never touch.
        BlockPos pos = new BlockPos(x, 64, z);
        level.setBlockAndUpdate(pos, block(tier).defaultBlockState());
        return pos;
    }

    GoldChestMenu open(BlockPos pos, Player user) {
        BlockState state = level.getBlockState(pos);
        // Opens the chest as an empty-hand use would, then casts the result, so the test throws
        // ClassCastException if any other kind of menu opened.
        state.getBlock().useWithoutItem(state, level, pos, user);
        return (GoldChestMenu) user.containerMenu;
    }

    /**
     * Adds up the counts of item across every slot, so a split stack still sums; stacks of 64 and
     * 36 diamonds give 100.
     */
    static int count(Container container, Item item) {
        int total = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).getItem() == item) total += container.getItem(i).getCount();
        }
        return total;
    }

    // Each tier opens its own menu over its slots and the player's 36, titled from the lang
    // file; shift-click moves a stack into the chest and back.
    @Test
    void opensEachTier() {
        // The expected English titles in tier order, checked against the titles recorded as each
        // tier opens.
        String[] names = {"Iron Chest", "Gold Chest", "Diamond Chest", "Netherite Chest"};
        for (int t = 0; t < 4; t++) {
            GoldChestMenu menu = open(place(t, t * 3, 0), player);
            assertSame(menuType(t, false), menu.getType());
            // The tier's chest slots plus the player's 36; netherite gives 270 + 36 = 306.
            assertEquals(SIZES[t] + 36, menu.slots.size());
            assertEquals(names[t], titles.get(t));
        }
        // Reopens the iron chest that the first pass of the loop placed at the origin.
        GoldChestMenu menu = open(new BlockPos(0, 64, 0), player);
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 10));
        // Index 54 + 27 is inventory slot 0: the 54 chest slots come first, then the 27
        // main-inventory slots, then the hotbar, whose first slot is inventory slot 0.
        menu.quickMoveStack(player, 54 + 27);
        assertEquals(10, menu.getSlot(0).getItem().getCount());
        // Moving slot 0 back sends the stack to the player's side, so all 10 diamonds return and
        // the chest slot ends up empty.
        menu.quickMoveStack(player, 0);
        assertEquals(10, count(player.getInventory(), Items.DIAMOND));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    // Two chests of a tier side by side open from either half as one double menu, the lower-X
    // half first; three in a row pair the two on the clockwise side and leave the other single.
    @Test
    void sideBySideChestsOpenAsOne() {
        for (int t = 0; t < 4; t++) {
            BlockPos low = place(t, t * 3, 5);
            BlockPos high = place(t, t * 3 + 1, 5);
            ((Container) level.getBlockEntity(low)).setItem(0, new ItemStack(Items.STONE));
            // Both halves must open the same double menu, and the stone set in the lower half's
            // slot 0 must show at menu slot 0 either way.
            for (BlockPos half : List.of(low, high)) {
                GoldChestMenu menu = open(half, player);
                assertSame(menuType(t, true), menu.getType());
                // Both halves' slots plus 36; for iron that is 2 × 54 + 36 = 144.
                assertEquals(2 * SIZES[t] + 36, menu.slots.size());
                assertSame(Items.STONE, menu.getSlot(0).getItem().getItem());
            }
        }
        // Chest slots expected for three iron chests at x 20, 21 and 22: the first opens single
        // with 54, and the other two open as one pair with 108.
        int[] expected = {54, 108, 108};
        for (int x = 0; x < 3; x++) place(0, 20 + x, 9);
        for (int x = 0; x < 3; x++) assertEquals(expected[x] + 36, open(new BlockPos(20 + x, 64, 9), player).slots.size());
    }

    // Stacks saved with the block entity load back into the same slots, on every tier.
    @Test
    void savedContentsLoadBack() {
        for (int t = 0; t < 4; t++) {
            BlockPos pos = place(t, t * 3, 0);
            Container chest = (Container) level.getBlockEntity(pos);
            chest.setItem(3, new ItemStack(Items.DIAMOND, 7));
            chest.setItem(SIZES[t] - 1, new ItemStack(Items.STONE, 2));
            ValueTree saved = new ValueTree();
            ((BlockEntity) chest).saveWithoutMetadata(saved);

            // A fresh block entity made by the block itself, so only what was written to saved can
            // carry over.
            BlockEntity loaded = block(t).newBlockEntity(pos, level.getBlockState(pos));
            loaded.loadWithComponents(saved);
            Container copy = (Container) loaded;
            // The size must come back as SIZES[t] after loading.
            assertEquals(SIZES[t], copy.getContainerSize());
            assertEquals(7, copy.getItem(3).getCount());
            assertSame(Items.DIAMOND, copy.getItem(3).getItem());
            assertEquals(2, copy.getItem(SIZES[t] - 1).getCount());
        }
    }

    // Server side: the first opener plays the tier's open sounds and the last closer its close
    // sounds; the count reaches the client's block entity; spectators change nothing.
    @Test
    void firstOpenerAndLastCloserPlaySounds() throws Exception {
        for (int t = 0; t < 4; t++) {
            BlockPos pos = place(t, t * 3, 0);
            // The client level's block entity at the same spot; getOpenCount is found by
            // reflection on its runtime class, which differs by tier.
            var clientChest = level.client.getBlockEntity(pos);
            var openCount = clientChest.getClass().getMethod("getOpenCount");
            ServerPlayer second = newPlayer();
            ServerPlayer spectator = newPlayer();
            // A spectator's open and close must change neither the sounds played nor the count.
            spectator.setSpectator(true);

            open(pos, player);
            // The number of sounds the first opener caused, used as a mark by the later checks.
            int openSounds = level.sounds.size();
            assertTrue(openSounds > 0);
            open(pos, second);
            open(pos, spectator);
            // Neither the second opener nor the spectator adds a sound, because sounds play only
            // when the count reaches 1.
            assertEquals(openSounds, level.sounds.size());
            // The count is two, not three, because the spectator is not counted; the client learns
            // the count through the block event.
            assertEquals(2, openCount.invoke(clientChest));

            player.closeContainer();
            // One of two viewers leaving keeps the count above zero, so no close sound plays yet.
            assertEquals(openSounds, level.sounds.size());
            second.closeContainer();
            spectator.closeContainer();
            // Zero once both viewers have left; the spectator's close must not push the count
            // below zero.
            assertEquals(0, openCount.invoke(clientChest));
            assertTrue(level.sounds.size() > openSounds);
            // The first close sound must differ from the first open sound.
            assertNotEquals(level.sounds.get(0).sound(), level.sounds.get(openSounds).sound());
            // Cleared so that the next tier's sounds start again at index 0.
            level.sounds.clear();
        }
    }

    // Server side: button 100 moves every player stack into the chest, merging into the
    // matching stack first; 101 moves everything back.
    @Test
    void depositAndWithdrawAll() {
        // The chest's slots are then filled directly on the container the open menu wraps.
        GoldChestMenu menu = open(place(1, 0, 0), player);
        Container chest = (Container) level.getBlockEntity(new BlockPos(0, 64, 0));
        chest.setItem(5, new ItemStack(Items.DIAMOND, 60));
        // 60 + 40 diamonds: the deposit tops slot 5 up to 64 and puts the other 36 in an empty
        // slot, 100 in total.
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 40));
        player.getInventory().setItem(20, new ItemStack(Items.STONE, 10));

        // Button 100 is deposit-all; it returns true for that id even if nothing moves.
        assertTrue(menu.clickMenuButton(player, 100));
        assertEquals(64, chest.getItem(5).getCount());
        assertEquals(100, count(chest, Items.DIAMOND));
        assertEquals(10, count(chest, Items.STONE));
        assertEquals(0, count(player.getInventory(), Items.DIAMOND) + count(player.getInventory(), Items.STONE));

        // Button 101 brings back all 100 diamonds and the 10 stone, whatever slots they land in.
        assertTrue(menu.clickMenuButton(player, 101));
        assertEquals(100, count(player.getInventory(), Items.DIAMOND));
        assertEquals(10, count(player.getInventory(), Items.STONE));
    }

    // Deposit stops where room runs out: a full chest keeps the player's stacks with the player.
    @Test
    void depositLeavesWhatDoesNotFit() {
        GoldChestMenu menu = open(place(0, 0, 0), player);
        Container chest = (Container) level.getBlockEntity(new BlockPos(0, 64, 0));
        // All 54 iron chest slots hold ender pearls, which stack to 16; slot 0 holds 10 and so has
        // room for only 6 more.
        for (int i = 0; i < 54; i++) chest.setItem(i, new ItemStack(Items.ENDER_PEARL, i == 0 ? 10 : 16));
        player.getInventory().setItem(3, new ItemStack(Items.ENDER_PEARL, 16));
        // Of the player's 16 pearls only 6 fit, so 10 stay with the player; the diamonds find no
        // empty slot, so all 5 stay.
        player.getInventory().setItem(4, new ItemStack(Items.DIAMOND, 5));

        menu.clickMenuButton(player, 100);
        assertEquals(16, chest.getItem(0).getCount());
        assertEquals(10, count(player.getInventory(), Items.ENDER_PEARL));
        assertEquals(5, count(player.getInventory(), Items.DIAMOND));
        // Ids other than 100, 101 and 1000 or more are not handled and return false.
        assertEquals(false, menu.clickMenuButton(player, 7));
    }

    // Scroll buttons (1000 + offset) show six rows from the offset, clamped to the last page, and
    // park the other chest slots off-screen; the player's slots stay below the six rows.
    @Test
    void scrollButtonsMoveTheVisibleRows() {
        place(1, 0, 0);
        // Two gold chests side by side make a double menu of 162 chest slots, which is 18 rows.
        GoldChestMenu menu = open(place(1, 1, 0), player);
        assertEquals(6, menu.getVisibleRows());
        // 18 rows minus the 6 visible ones leaves offsets 0 to 12.
        assertEquals(12, menu.getMaxScrollOffset());
        menu.clickMenuButton(player, 1005);
        assertEquals(5, menu.getScrollOffset());
        // At offset 5, slot 45 (row 5, column 0) is in the top visible row, at y 18.
        assertEquals(18, menu.getSlot(45).y);
        // Slot 46 is column 1, so its x is 8 + 18.
        assertEquals(8 + 18, menu.getSlot(46).x);
        // Slot 44 is in row 4, above the window, so it is parked.
        assertEquals(-2000, menu.getSlot(44).y);
        // Slot 99 is in row 11, one past the last visible row (10), so it is parked.
        assertEquals(-2000, menu.getSlot(99).x);
        // 1099 asks for offset 99, which is clamped to 12.
        menu.clickMenuButton(player, 1099);
        assertEquals(12, menu.getScrollOffset());
        // Slot 161, the last chest slot, is in row 17, which at offset 12 is the sixth visible
        // row: 18 + 5 × 18.
        assertEquals(18 + 5 * 18, menu.getSlot(161).y);
        // Slot 162 is the first player slot; its y is set once in the constructor, so it stays at
        // 18 + 6 × 18 + 13 whatever the offset.
        assertEquals(18 + 6 * 18 + 13, menu.getSlot(162).y);
    }
}
