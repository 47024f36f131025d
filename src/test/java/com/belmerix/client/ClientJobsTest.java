/*
 * Drives the mod's client code through the shared Minecraft instance. Static helpers place chests
 * on the server level at y 64, z 500, open them by calling useWithoutItem as the server player,
 * and advance the server level tick by tick. Other helpers read back what the open screen or the
 * level renderer recorded. All tests share one instance and world, and closeScreen presses Escape
 * after each test so none starts with a screen left open. Click coordinates come from casting the
 * screen to the mixin accessor for its offsets.
 */
package com.belmerix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerix.In2bubble;
import com.belmerix.client.mixin.AbstractContainerScreenAccessorMixin;
import com.belmerix.client.particle.DiamondHoverParticle;
import com.belmerix.inventory.GoldChestMenu;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Quad;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client side of the jobs, in the stand-in's integrated game; each test uses its own spot of the world. */
class ClientJobsTest {
    /**
     * Same order as blocks(), since the tier loops index both arrays with one number.
     */
    static final String[] TIERS = {"iron", "gold", "diamond", "netherite"};
    static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        StandInLauncher.load();
        mc = Minecraft.getInstance();
    }

    @AfterEach
    void closeScreen() {
        // press hands the key to the current screen, so it is sent only when a screen is open; 256
        // is Escape.
        if (mc.screen != null) mc.press(256);
    }

    static Block[] blocks() {
        return new Block[] {In2bubble.IRON_CHEST_BLOCK, In2bubble.GOLD_CHEST_BLOCK, In2bubble.DIAMOND_CHEST_BLOCK, In2bubble.NETHERITE_CHEST_BLOCK};
    }

    static BlockPos place(Block block, int x) {
        BlockPos pos = new BlockPos(x, 64, 500);
        mc.serverLevel.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    static void use(BlockPos pos) {
        BlockState state = mc.serverLevel.getBlockState(pos);
        state.getBlock().useWithoutItem(state, mc.serverLevel, pos, mc.serverPlayer);
    }

    static void tick(int ticks) {
        // Only serverLevel ticks; the particle and lid assertions that follow tick calls depend on
        // this also advancing the client-side level.
        for (int i = 0; i < ticks; i++) mc.serverLevel.tick();
    }

    static int left() {
        // Valid only while a container screen is open. Tests add these offsets to screen-relative
        // coordinates.
        return ((AbstractContainerScreenAccessorMixin) mc.screen).in2bubble$getLeftPos();
    }

    static int top() {
        return ((AbstractContainerScreenAccessorMixin) mc.screen).in2bubble$getTopPos();
    }

    static Container emptyInventory() {
        Container inventory = mc.serverPlayer.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.setItem(i, ItemStack.EMPTY);
        return inventory;
    }

    static int count(Container container, Item item) {
        int total = 0;
        // Sums over all slots, so a stack split across several slots counts in full; no match
        // gives 0.
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).getItem() == item) total += container.getItem(i).getCount();
        return total;
    }

    static List<Drawn> drawn(int color) {
        // Renders a fresh frame with the mouse at 0, 0 and keeps only plain fills of the exact
        // ARGB colour. Tests pass 0xAA000000 to find the overlays on dimmed slots.
        return mc.render(0, 0, 0.0F).drawn.stream().filter(d -> d.texture() == null && d.text() == null && d.color() == color).toList();
    }

    /** The button textures drawn at (x, y). */
    static Set<String> texturesAt(int x, int y) {
        return mc.render(0, 0, 0.0F).drawn.stream().filter(d -> d.texture() != null && d.x() == x && d.y() == y)
                .map(d -> d.texture().getPath()).collect(Collectors.toSet());
    }

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("in2bubble", path);
    }

    static float lid(BlockPos pos) {
        // Renders at partial tick 1.0 and takes the xRot of the first lid part at pos: 0 when
        // closed and -π/2 when fully open in these tests. orElseThrow fails when no lid is drawn
        // there.
        return mc.renderLevel(1.0F).parts.stream().filter(p -> p.pos().equals(pos) && p.name().equals("lid")).findFirst().orElseThrow().xRot();
    }

    @Test
    void diamondChestBurstsOnceAmbientParticlesWhileOpenLidOpens() {
        BlockPos pos = place(In2bubble.DIAMOND_CHEST_BLOCK, 10);
        Set<Object> diamond = Set.of(In2bubble.DIAMOND_GLOW_PARTICLE, In2bubble.DIAMOND_END_ROD_PARTICLE, In2bubble.DIAMOND_HOVER_PARTICLE);
        // Both lists are cleared so the counts below see only this test's particles.
        mc.level.particles.clear();
        mc.level.liveParticles.clear();
        use(pos);
        assertEquals(36, mc.level.particles.stream().filter(p -> diamond.contains(p.particle())).count());
        assertEquals(36, mc.level.liveParticles.stream().filter(p -> p instanceof DiamondHoverParticle).count());
        mc.press(256);
        tick(5);
        use(pos);
        // The particles list was not cleared, so a count still at 36 after closing, 5 ticks and
        // reopening means the second opening added no burst.
        assertEquals(36, mc.level.particles.stream().filter(p -> diamond.contains(p.particle())).count());
        tick(40);
        // Forty ticks with the chest open must push the glow entries past 14 in total, and the lid
        // must be fully open by then.
        assertTrue(mc.level.particles.stream().filter(p -> p.particle() == In2bubble.DIAMOND_GLOW_PARTICLE).count() > 14);
        assertEquals(-(float) Math.PI / 2, lid(pos), 1e-6);
    }

    @Test
    void particlesDrawnWithTheirColoursSizesAndHoverGlides() {
        mc.level.liveParticles.clear();
        mc.level.addParticle(In2bubble.GOLD_GLOW_PARTICLE, 100, 64, 100, 0, 0.02, 0);
        mc.level.addParticle(In2bubble.NETHERITE_HOVER_PARTICLE, 100, 64, 100, 0, 0.005, 0);
        List<Quad> quads = mc.renderLevel(0.0F).quads;
        Identifier glow = Identifier.withDefaultNamespace("glow");
        // Quad fields are texture, x, y, z, size, red, green, blue and alpha. Gold glow is drawn
        // at size 0.2 × 0.85 = 0.17 and the netherite hover at 0.2 × 0.18 = 0.036, in the order
        // they were added.
        assertEquals(new Quad(glow, 100, 64, 100, 0.2F * 0.85F, 0xF6 / 255F, 0xD0 / 255F, 0x4D / 255F, 1), quads.get(0));
        assertEquals(new Quad(glow, 100, 64, 100, 0.2F * 0.18F, 0xE0 / 255F, 0x50 / 255F, 0x10 / 255F, 1), quads.get(1));
        // Nineteen ticks outlast the gold glow, so one live particle left means the netherite
        // hover is still alive.
        tick(19);
        assertEquals(1, mc.level.liveParticles.size(), "gold glow lives 18 ticks");

        mc.level.liveParticles.clear();
        // For the diamond hover, the last three arguments act as a destination: after 30 ticks the
        // drawn quad is at x 101.3 within 0.01 and at y 65.2 within 0.06.
        mc.level.addParticle(In2bubble.DIAMOND_HOVER_PARTICLE, 100.5, 64.5, 100.5, 101.3, 65.2, 100.5);
        tick(30);
        Quad hover = mc.renderLevel(1.0F).quads.get(0);
        assertEquals(101.3, hover.x(), 0.01);
        assertEquals(65.2, hover.y(), 0.06);
    }

    @Test
    void eachTierHasItsScreenAndADoubleGoldChestScrollsByWheelAndThumb() {
        for (int tier = 0; tier < 4; tier++) {
            use(place(blocks()[tier], 80 + 2 * tier));
            // DiamondChestScreen without ChestScreen, lower-cased, gives diamond, so each tier
            // must open its own screen class, and that screen's first blit must be the tier's
            // double texture.
            assertEquals(TIERS[tier], mc.screen.getClass().getSimpleName().replace("ChestScreen", "").toLowerCase());
            assertEquals(id("textures/gui/" + TIERS[tier] + "_chest_double.png"), mc.render(0, 0, 0.0F).drawn.get(0).texture());
        }
        place(In2bubble.GOLD_CHEST_BLOCK, 21);
        // The gold chest at 21 is placed first. The one opened at 20 then gives a 162-slot server
        // menu with 6 visible rows, and the background blit is 17 + 6 × 18 = 125 pixels high.
        use(place(In2bubble.GOLD_CHEST_BLOCK, 20));
        GoldChestMenu server = (GoldChestMenu) mc.serverPlayer.containerMenu;
        assertEquals(162, server.getFullContainerSize());
        assertEquals(6, ((GoldChestScreen) mc.screen).getMenu().getVisibleRows());
        assertEquals(17 + 6 * 18, mc.render(0, 0, 0.0F).drawn.get(0).height());

        // Offsets are read from the server menu, so client scrolling must reach it. One wheel step
        // down (-1) gives 1, dragging the thumb 180 pixels down from top + 20 gives 12, and one
        // step up (1) then gives 11.
        mc.scroll(200, 100, -1);
        assertEquals(1, server.getScrollOffset());
        int thumbX = left() + 180;
        mc.click(thumbX, top() + 20, 0);
        mc.drag(thumbX, top() + 200, 0, 0, 180);
        mc.release(thumbX, top() + 200, 0);
        assertEquals(12, server.getScrollOffset());
        mc.scroll(200, 100, 1);
        assertEquals(11, server.getScrollOffset());
    }

    @Test
    void searchPutsMatchesFirstDimsTheRestHidesEmptiesAndEKeepsTheScreen() {
        BlockPos pos = place(In2bubble.GOLD_CHEST_BLOCK, 30);
        Container chest = (Container) mc.serverLevel.getBlockEntity(pos);
        chest.setItem(0, new ItemStack(Items.STONE, 3));
        chest.setItem(40, new ItemStack(Items.DIAMOND, 2));
        chest.setItem(70, new ItemStack(Items.ENDER_PEARL, 1));
        use(pos);
        GoldChestScreen screen = (GoldChestScreen) mc.screen;
        List<Slot> slots = screen.getMenu().slots;
        // This click lands in the search box. Typing pearl sends E among its key presses, and E is
        // the inventory key, so assertSame checks that the screen stayed open.
        mc.click(left() + 95, top() + 7, 0);
        mc.type("pearl");
        assertSame(screen, mc.screen);
        // The match in slot 70 moves to the first position (8, 18). The other filled slots, 0 and
        // 40, follow at x 26 and 44, and empty slot 1 is moved to x -2000, off-screen.
        assertEquals(List.of(8, 18, 26, 18, 44, 18, -2000), List.of(slots.get(70).x, slots.get(70).y, slots.get(0).x,
                slots.get(0).y, slots.get(40).x, slots.get(40).y, slots.get(1).x));
        assertEquals(Set.of(left() + 26, left() + 44), drawn(0xAA000000).stream().map(Drawn::x).collect(Collectors.toSet()));

        // Five Backspaces (259) empty the search. Slot 40 then returns to (80, 90) = (8 + 4 × 18,
        // 18 + 4 × 18), empty slot 1 stays hidden, slot 70 goes off-screen, and no fill dims
        // anything.
        for (int i = 0; i < 5; i++) mc.press(259);
        assertEquals(List.of(8, 18, 80, 90, 26, -2000), List.of(slots.get(0).x, slots.get(0).y, slots.get(40).x,
                slots.get(40).y, slots.get(1).x, slots.get(70).x));
        assertTrue(drawn(0xAA000000).isEmpty());
    }

    @Test
    void drawnButtonsDepositAndWithdrawEverything() {
        BlockPos pos = place(In2bubble.IRON_CHEST_BLOCK, 40);
        Container chest = (Container) mc.serverLevel.getBlockEntity(pos);
        Container inventory = emptyInventory();
        inventory.setItem(0, new ItemStack(Items.STONE, 64));
        inventory.setItem(5, new ItemStack(Items.DIAMOND, 10));
        use(pos);
        // The controls are anchored at (left + 92, top + 5). Withdraw starts 24 pixels left of the
        // anchor and deposit 12 pixels left, so the click at sx - 7 hits deposit and the one at sx
        // - 19 hits withdraw.
        int sx = left() + 92, sy = top() + 5;
        assertEquals(Set.of("textures/gui/btn_withdraw_gold.png"), texturesAt(sx - 24, sy));
        assertEquals(Set.of("textures/gui/btn_deposit_gold.png"), texturesAt(sx - 12, sy));

        mc.click(sx - 7, sy + 5, 0);
        assertEquals(List.of(64, 10, 0, 0), List.of(count(chest, Items.STONE), count(chest, Items.DIAMOND),
                count(inventory, Items.STONE), count(inventory, Items.DIAMOND)));
        // The client menu's slot 0 must show the 64 deposited stone, so the server change has to
        // reach the client; the stacks are compared through toString.
        assertEquals(new ItemStack(Items.STONE, 64).toString(), ((GoldChestScreen) mc.screen).getMenu().slots.get(0).getItem().toString());
        assertEquals(SoundEvents.UI_BUTTON_CLICK, mc.getSoundManager().played.get(mc.getSoundManager().played.size() - 1).sound());

        mc.click(sx - 19, sy + 5, 0);
        assertEquals(List.of(0, 0, 64, 10), List.of(count(chest, Items.STONE), count(chest, Items.DIAMOND),
                count(inventory, Items.STONE), count(inventory, Items.DIAMOND)));
    }

    @Test
    void vanillaChestGetsSearchAndWorkingButtons() {
        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 3));
        chest.setItem(1, new ItemStack(Items.STONE, 5));
        Container inventory = emptyInventory();
        inventory.setItem(0, new ItemStack(Items.ENDER_PEARL, 16));
        mc.serverPlayer.openMenu(new SimpleMenuProvider((id, inv, player) -> ChestMenu.threeRows(id, inv, chest), Component.literal("Chest")));
        ContainerScreen screen = (ContainerScreen) mc.screen;
        // For a vanilla screen, the control anchor comes from In2bubbleClient rather than fixed
        // offsets, and the search bar is drawn at the anchor itself.
        int sx = In2bubbleClient.getVanillaControlX(screen), sy = In2bubbleClient.getVanillaControlY(screen);
        assertEquals(Set.of("textures/gui/btn_withdraw_gold.png"), texturesAt(sx - 24, sy));
        assertEquals(Set.of("textures/gui/btn_deposit_gold.png"), texturesAt(sx - 12, sy));
        assertEquals(Set.of("textures/gui/search_bar_gold.png"), texturesAt(sx, sy));

        mc.click(sx + 5, sy + 4, 0);
        mc.type("dia");
        List<Drawn> dimmed = drawn(0xAA000000);
        // Typing dia dims 26 of the 27 slots, empty ones included. Only the square at (left + 8,
        // top + 18), where the diamonds sit, stays undimmed, and the typed text is drawn in white.
        assertEquals(26, dimmed.size());
        assertTrue(dimmed.stream().noneMatch(d -> d.x() == left() + 8 && d.y() == top() + 18));
        assertTrue(mc.render(0, 0, 0.0F).drawn.stream().anyMatch(d -> "dia".equals(d.text()) && d.color() == 0xFFFFFFFF));
        // While the search has focus, E must go into the text, giving diae, and must not close the
        // screen.
        mc.type("e");
        assertSame(screen, mc.screen);
        assertEquals("diae", In2bubbleClient.getVanillaChestSearch(screen));

        mc.click(sx - 7, sy + 5, 0);
        assertEquals(16, count(chest, Items.ENDER_PEARL));
        mc.click(sx - 19, sy + 5, 0);
        // Deposit first moves the 16 pearls in; withdraw then empties the chest completely into
        // the server player's inventory, and the client player's inventory must show the diamonds
        // too.
        assertEquals(List.of(0, 3, 5, 16), List.of(count(chest, Items.ENDER_PEARL) + count(chest, Items.DIAMOND) + count(chest, Items.STONE),
                count(inventory, Items.DIAMOND), count(inventory, Items.STONE), count(inventory, Items.ENDER_PEARL)));
        assertEquals(3, count(mc.player.getInventory(), Items.DIAMOND));

        // After the button clicks, the same E key closes the screen, and the server menu closes
        // with it.
        mc.press(69);
        assertNull(mc.screen);
        assertNull(mc.serverPlayer.containerMenu);
    }

    @Test
    void eachTierDrawnWithItsTextureAndALidFollowingTheOpenState() {
        for (int tier = 0; tier < 4; tier++) {
            BlockPos pos = place(blocks()[tier], 60 + 2 * tier);
            SubmitNodeCollector frame = mc.renderLevel(1.0F);
            // Set equality, so every part drawn at pos uses the tier's entity texture and no
            // other.
            assertEquals(Set.of(id("textures/entity/chest/" + TIERS[tier] + "_chest.png")),
                    frame.parts.stream().filter(p -> p.pos().equals(pos)).map(SubmitNodeCollector.Part::texture).collect(Collectors.toSet()));
            assertEquals(0.0F, lid(pos), 1e-6);
            use(pos);
            // Twelve ticks after opening, the lid is fully open at -π/2; twelve ticks after
            // Escape, it is shut at 0.
            tick(12);
            assertEquals(-(float) Math.PI / 2, lid(pos), 1e-6);
            mc.press(256);
            tick(12);
            assertEquals(0.0F, lid(pos), 1e-6);
        }
    }
}
