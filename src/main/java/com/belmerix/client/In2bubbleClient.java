/*
 * Wires up the client side of the chest tiers on the mod event bus: a screen for each single and
 * double menu, a block entity renderer for each tier, and tinted particle providers. A nested
 * listener on the Forge bus adds a search box plus withdraw and deposit buttons to any container
 * screen whose menu is a ChestMenu, and keeps one box per open screen in a weak map. That listener
 * draws the bar and buttons after each frame, sends button ids 101 and 100 on clicks, and dims
 * chest slots whose stacks do not match the search.
 */
package com.belmerix.client;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.client.mixin.AbstractContainerScreenAccessorMixin;
import com.belmerix.client.mixin.ScreenAccessorMixin;
import com.belmerix.client.particle.DiamondHoverParticle;
import com.belmerix.client.particle.TintedSpriteParticle;
import com.belmerix.client.renderer.DiamondChestRenderer;
import com.belmerix.client.renderer.GoldChestRenderer;
import com.belmerix.client.renderer.IronChestRenderer;
import com.belmerix.client.renderer.NetheriteChestRenderer;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "in2bubble", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class In2bubbleClient {
    private In2bubbleClient() {
    }

    private static final int SEARCH_BOX_W = 75;
    private static final int SEARCH_BOX_H = 11;
    /**
     * Opaque white, unlike the gold text colour of GoldChestScreen.
     */
    private static final int SEARCH_TEXT_COL = 0xFFFFFFFF;
    /**
     * Weak keys let an entry go once its screen is no longer referenced; onVanillaChestClosing
     * also removes entries explicitly.
     */
    private static final Map<Screen, EditBox> VANILLA_SEARCH_BOXES = new WeakHashMap<>();

    /**
     * Lowercased like GoldChestScreen's search, so matching ignores case; a screen with no box
     * yields the empty string, which onVanillaChestRender treats as no search.
     */
    public static String getVanillaChestSearch(Screen screen) {
        EditBox box = VANILLA_SEARCH_BOXES.get(screen);
        return box == null ? "" : box.getValue().toLowerCase(Locale.ROOT);
    }

    public static boolean isVanillaChestSearchFocused(Screen screen) {
        EditBox box = VANILLA_SEARCH_BOXES.get(screen);
        return box != null && box.isFocused();
    }

    /**
     * True for any container screen whose menu is a ChestMenu or a subclass of it.
     */
    private static boolean isVanillaChestScreen(Screen screen) {
        return screen instanceof AbstractContainerScreen<?> containerScreen
                && containerScreen.getMenu() instanceof ChestMenu;
    }

    public static int getVanillaControlX(AbstractContainerScreen<?> screen) {
        int left = ((AbstractContainerScreenAccessorMixin)screen).in2bubble$getLeftPos();
        // Left of the base panel's right edge by the bar and 9 px, giving left + 92 as in GoldChestScreen.
        return left + GoldChestScreen.BASE_WIDTH - SEARCH_BOX_W - 9;
    }

    /**
     * Same 5 px top offset as the bar in GoldChestScreen.
     */
    public static int getVanillaControlY(AbstractContainerScreen<?> screen) {
        int top = ((AbstractContainerScreenAccessorMixin)screen).in2bubble$getTopPos();
        return top + 5;
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Registration is queued to run on the main thread after parallel setup.
        event.enqueueWork(() -> {
            // Each tier's single and double menu types share one screen class.
            MenuScreens.register(In2bubbleMenus.IRON_CHEST_SINGLE, IronChestScreen::new);
            MenuScreens.register(In2bubbleMenus.IRON_CHEST_DOUBLE, IronChestScreen::new);
            MenuScreens.register(In2bubbleMenus.GOLD_CHEST_SINGLE, GoldChestScreen::new);
            MenuScreens.register(In2bubbleMenus.GOLD_CHEST_DOUBLE, GoldChestScreen::new);
            MenuScreens.register(In2bubbleMenus.DIAMOND_CHEST_SINGLE, DiamondChestScreen::new);
            MenuScreens.register(In2bubbleMenus.DIAMOND_CHEST_DOUBLE, DiamondChestScreen::new);
            MenuScreens.register(In2bubbleMenus.NETHERITE_CHEST_SINGLE, NetheriteChestScreen::new);
            MenuScreens.register(In2bubbleMenus.NETHERITE_CHEST_DOUBLE, NetheriteChestScreen::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // One renderer for each tier's block entity type.
        event.registerBlockEntityRenderer(In2bubble.IRON_CHEST_BLOCK_ENTITY, IronChestRenderer::new);
        event.registerBlockEntityRenderer(In2bubble.GOLD_CHEST_BLOCK_ENTITY, GoldChestRenderer::new);
        event.registerBlockEntityRenderer(In2bubble.DIAMOND_CHEST_BLOCK_ENTITY, DiamondChestRenderer::new);
        event.registerBlockEntityRenderer(In2bubble.NETHERITE_CHEST_BLOCK_ENTITY, NetheriteChestRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // Gold particles use TintedSpriteParticle, while diamond and netherite ones use
        // DiamondHoverParticle; each gets its own colour and numbers passed to its provider.
        event.registerSpriteSet(In2bubble.GOLD_GLOW_PARTICLE, sprites ->
                new TintedSpriteParticle.Provider(sprites, 0xF6D04D, 0.85F, 18));
        event.registerSpriteSet(In2bubble.GOLD_END_ROD_PARTICLE, sprites ->
                new TintedSpriteParticle.Provider(sprites, 0xFFE27A, 1.0F, 20));
        event.registerSpriteSet(In2bubble.DIAMOND_GLOW_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0x88DDFF, 0.32F));
        event.registerSpriteSet(In2bubble.DIAMOND_END_ROD_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0xE0F8FF, 0.18F));
        event.registerSpriteSet(In2bubble.DIAMOND_HOVER_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0xB0EEFF, 0.22F));
        event.registerSpriteSet(In2bubble.NETHERITE_GLOW_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0xFF7020, 0.3F));
        event.registerSpriteSet(In2bubble.NETHERITE_END_ROD_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0xFFB040, 0.2F));
        event.registerSpriteSet(In2bubble.NETHERITE_HOVER_PARTICLE, sprites ->
                new DiamondHoverParticle.Provider(sprites, 0xE05010, 0.18F));
    }

    @Mod.EventBusSubscriber(modid = "in2bubble", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientForgeEvents {
        private ClientForgeEvents() {
        }

        @SubscribeEvent
        public static void onVanillaChestInit(ScreenEvent.Init.Post event) {
            Screen screen = event.getScreen();
            // Only chest-menu screens get a box. Init.Post fires after the screen's own widgets
            // exist, and a later re-init stores a fresh box in the map over the old one.
            if (!isVanillaChestScreen(screen)) return;

            if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return;
            int sx = getVanillaControlX(containerScreen);
            int sy = getVanillaControlY(containerScreen);

            // Same inset and size as in GoldChestScreen: 2 px in, 1 px down, 71 x 9.
            EditBox searchBox = new EditBox(Minecraft.getInstance().font,
                    sx + 2, sy + 1,
                    SEARCH_BOX_W - 4, SEARCH_BOX_H - 2, Component.literal(""));
            searchBox.setMaxLength(30);
            searchBox.setBordered(false);
            searchBox.setTextColor(SEARCH_TEXT_COL);
            // The uneditable colour is set too, so the text stays white in either state.
            searchBox.setTextColorUneditable(SEARCH_TEXT_COL);
            searchBox.setHint(Component.literal("Search...").withStyle(s -> s.withColor(0xFFFFFF)));

            ((ScreenAccessorMixin)screen).in2bubble$addRenderableWidget(searchBox);
            // The widget is added through ScreenAccessorMixin, then recorded so the render, key
            // and lookup methods can find it by screen.
            VANILLA_SEARCH_BOXES.put(screen, searchBox);
        }

        @SubscribeEvent
        public static void onVanillaChestClosing(ScreenEvent.Closing event) {
            // Removing on close keeps the map to screens that are still open; a screen that was
            // never recorded is simply not found.
            VANILLA_SEARCH_BOXES.remove(event.getScreen());
        }

        @SubscribeEvent
        public static void onVanillaChestMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            Screen screen = event.getScreen();
            if (!isVanillaChestScreen(screen)) return;
            if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return;
            if (!(containerScreen.getMenu() instanceof ChestMenu chestMenu)) return;
            // Only left presses are handled.
            if (event.getInfo().button() != 0) return;

            int sx = getVanillaControlX(containerScreen);
            int sy = getVanillaControlY(containerScreen);
            // Same offsets as in GoldChestScreen: withdraw 24 px and deposit 12 px left of the
            // bar.
            int btnWithdrawX = sx - 24;
            int btnDepositX = sx - 12;

            Minecraft mc = Minecraft.getInstance();

            // Button id 101 withdraws everything, 100 deposits everything
            if (event.getMouseX() >= btnWithdrawX && event.getMouseX() < btnWithdrawX + 11
                    && event.getMouseY() >= sy && event.getMouseY() < sy + 11) {
                // The event is left uncancelled in both branches, so the screen still gets the
                // press after the sound plays and the id is sent.
                mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                if (mc.gameMode != null) {
                    mc.gameMode.handleInventoryButtonClick(chestMenu.containerId, 101);
                }
            }
            if (event.getMouseX() >= btnDepositX && event.getMouseX() < btnDepositX + 11
                    && event.getMouseY() >= sy && event.getMouseY() < sy + 11) {
                mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                if (mc.gameMode != null) {
                    mc.gameMode.handleInventoryButtonClick(chestMenu.containerId, 100);
                }
            }
        }

        @SubscribeEvent
        public static void onVanillaChestRender(ScreenEvent.Render.Post event) {
            EditBox searchBox = VANILLA_SEARCH_BOXES.get(event.getScreen());
            // Boxes exist only for chest-menu screens, so the cast below only sees those.
            if (searchBox == null) return;
            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
            GuiGraphicsExtractor guiGraphics = event.getGuiGraphics();
            int sx = getVanillaControlX(screen);
            int sy = getVanillaControlY(screen);
            int mx = event.getMouseX();
            int my = event.getMouseY();

            // The bar and the two 11 x 22 button sheets of GoldChestScreen, withdraw on the left; a
            // hovered button shows the lower frame.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, GoldChestScreen.SEARCH_BAR_TEXTURE,
                    sx, sy, 0.0F, 0.0F, SEARCH_BOX_W, SEARCH_BOX_H, SEARCH_BOX_W, SEARCH_BOX_H);
            for (int i = 0; i < 2; i++) {
                // i = 0 is withdraw at sx - 24; i = 1 is deposit at sx - 12.
                int bx = sx - 24 + i * 12;
                boolean hovered = mx >= bx && mx < bx + 11 && my >= sy && my < sy + 11;
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, i == 0 ? GoldChestScreen.BTN_WITHDRAW_TEXTURE : GoldChestScreen.BTN_DEPOSIT_TEXTURE,
                        bx, sy, 0.0F, hovered ? 11 : 0, 11, 11, 11, 22);
            }
            // The screen drew the box before this bar, so it is drawn again on top.
            searchBox.extractRenderState(guiGraphics, mx, my, event.getPartialTick());

            // While searching, every chest slot without a matching stack is dimmed, empty ones too.
            String search = getVanillaChestSearch(screen);
            if (search.isEmpty()) return;
            ChestMenu menu = (ChestMenu) screen.getMenu();
            int left = ((AbstractContainerScreenAccessorMixin) screen).in2bubble$getLeftPos();
            int top = ((AbstractContainerScreenAccessorMixin) screen).in2bubble$getTopPos();
            // Only the first getRowCount() * 9 slots, which belong to the chest, are tested;
            // player inventory slots are never dimmed.
            for (Slot slot : menu.slots.subList(0, menu.getRowCount() * 9)) {
                if (!slot.getItem().isEmpty() && slot.getItem().getHoverName().getString()
                        .toLowerCase(Locale.ROOT).contains(search)) continue;
                // The left and top offsets from the accessor are added because slot coordinates
                // are relative to the panel.
                guiGraphics.fill(left + slot.x, top + slot.y, left + slot.x + 16, top + slot.y + 16, 0xAA000000);
            }
        }

        /**
         * Returning true cancels the press, so the inventory key types into the focused box instead
         * of closing the screen; its character still reaches the box.
         */
        @SubscribeEvent
        public static boolean onVanillaChestKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            return isVanillaChestSearchFocused(event.getScreen())
                    && Minecraft.getInstance().options.keyInventory.matches(event.getInfo());
        }
    }
}
