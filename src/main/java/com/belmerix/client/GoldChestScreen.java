/*
 * Draws and drives a chest screen whose container rows scroll under a fixed-height window, with a
 * name filter and two bulk-transfer buttons along the top edge. Dragging the thumb or turning the
 * wheel updates the menu's row offset on the client, then sends it to the server as a button id;
 * the withdraw and deposit buttons send fixed ids. Typing in the search box lowercases the text
 * and re-lays the container slots so non-empty stacks fill the visible grid, matches first, and
 * the render pass then dims the non-matching ones. Scrolling is switched off while any search text
 * is present.
 */
package com.belmerix.client;

import com.belmerix.inventory.GoldChestMenu;
import com.belmerix.mixin.SlotMixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class GoldChestScreen extends AbstractContainerScreen<GoldChestMenu> {
    /**
     * Width of the main panel; the scroll panel is drawn to its right, and both this screen and
     * In2bubbleClient place the search bar from this value.
     */
    static final int BASE_WIDTH = 176;
    private static final int EXTRA_SCROLL_PANEL_WIDTH = 10;
    private static final int SCROLLER_WIDTH = 6;
    private static final int SCROLLER_HEIGHT = 15;
    private static final int SCROLLER_LEFT_PADDING = 2;
    /**
     * With the bottom padding and the thumb height, this fixes how far the thumb can travel; see
     * getScrollerTrackTravel.
     */
    private static final int SCROLLER_TRACK_TOP_PADDING = 18;
    private static final int SCROLLER_TRACK_BOTTOM_PADDING = 17 + 1;
    private static final int TITLE_TEXT_COLOR = 0xF2CF4A;

    private static final int SEARCH_BOX_W    = 75;
    private static final int SEARCH_BOX_H    = 11;
    private static final int SEARCH_TEXT_COL = 0xFFF6E07A;

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/gold_chest_double.png");
    static final Identifier SEARCH_BAR_TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/search_bar_gold.png");
    static final Identifier BTN_WITHDRAW_TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/btn_withdraw_gold.png");
    static final Identifier BTN_DEPOSIT_TEXTURE =
            Identifier.fromNamespaceAndPath("in2bubble", "textures/gui/btn_deposit_gold.png");
    private static final int TEX_SIZE = 256;

    /**
     * Thumb position as a fraction from 0 at the top of the track to 1 at the bottom, kept in step
     * with the menu's whole-row offset.
     */
    private float scrollOffs;
    /**
     * Set by a left press on the track and cleared on release; only while it is set does dragging
     * move the offset.
     */
    private boolean scrolling;
    private final Identifier texture;

    private EditBox     searchBox;
    private String      searchText        = "";
    /**
     * Null when no search is active; otherwise the container slot indices of non-empty stacks,
     * with matches first.
     */
    private List<Integer> searchSortedIndices = null;
    /**
     * Number of leading entries of searchSortedIndices that match; entries from this index on are
     * dimmed.
     */
    private int         searchMatchCount  = 0;

    public GoldChestScreen(GoldChestMenu menu, Inventory inventory, Component title) {
        this(menu, inventory, title, TEXTURE);
    }

    /**
     * For the other tiers' screens: the same layout over their own background texture.
     */
    protected GoldChestScreen(GoldChestMenu menu, Inventory inventory, Component title, Identifier texture) {
        // Height grows by 18 px per visible row, so six rows give 114 + 108 = 222; the width is
        // 176 + 10 = 186.
        super(menu, inventory, title, BASE_WIDTH + EXTRA_SCROLL_PANEL_WIDTH, 114 + (menu.getVisibleRows() * 18));
        this.texture = texture;
        // The player inventory label sits 94 px above the bottom edge, so it follows the row
        // count.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        // The bar's left edge is 176 - 75 - 9 = 92 px into the panel; the box is inset 2 px right
        // and 1 px down, and is 4 px narrower and 2 px shorter than the bar.
        int sx = this.leftPos + BASE_WIDTH - SEARCH_BOX_W - 9;
        int sy = this.topPos + 5;

        this.searchBox = new EditBox(this.font,
                sx + 2, sy + 1,
                SEARCH_BOX_W - 4, SEARCH_BOX_H - 2, Component.literal(""));
        this.searchBox.setMaxLength(30);
        this.searchBox.setBordered(false);
        this.searchBox.setTextColor(SEARCH_TEXT_COL);
        this.searchBox.setHint(Component.literal("Search..."));
        // Each edit stores the lowercased text and rebuilds the slot layout at once, so slot
        // positions change as the user types.
        this.searchBox.setResponder(text -> {
            this.searchText = text.toLowerCase(Locale.ROOT);
            applySearchDisplay();
        });
        this.addRenderableWidget(this.searchBox);
    }

    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, TITLE_TEXT_COLOR, false);
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 4210752, false);
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Chest rows and player inventory come from two regions of one texture, so any row count
        // can reuse it: the rows are cut from the top at 17 + rows * 18 px, and the inventory
        // comes from v = 126.
        int left = (this.width  - this.imageWidth) / 2;
        int top  = (this.height - this.imageHeight) / 2;
        int rows = this.menu.getVisibleRows();

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture,
                left, top, 0.0F, 0.0F, BASE_WIDTH, 17 + rows * 18, TEX_SIZE, TEX_SIZE);
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture,
                left, top + 17 + rows * 18, 0.0F, 126.0F, BASE_WIDTH, 96, TEX_SIZE, TEX_SIZE);

        // The panel and thumb are drawn only for scrollable menus; the panel is the 10 px strip at
        // u = 176, and the thumb is the 6 x 15 sprite at u = 176, v = 128.
        if (this.menu.isScrollable()) {
            int panelHeight = 17 + rows * 18;
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture,
                    left + BASE_WIDTH, top, BASE_WIDTH, 0.0F, EXTRA_SCROLL_PANEL_WIDTH, panelHeight, TEX_SIZE, TEX_SIZE);
            int scrollerX = left + BASE_WIDTH + SCROLLER_LEFT_PADDING;
            int scrollerY = this.getScrollerY(top, rows);
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture,
                    scrollerX, scrollerY, BASE_WIDTH, 128.0F, SCROLLER_WIDTH, SCROLLER_HEIGHT, TEX_SIZE, TEX_SIZE);
        }

        int sx = left + BASE_WIDTH - SEARCH_BOX_W - 9;
        int sy = top + 5;

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SEARCH_BAR_TEXTURE,
                sx, sy, 0.0F, 0.0F, SEARCH_BOX_W, SEARCH_BOX_H, SEARCH_BOX_W, SEARCH_BOX_H);

        // Withdraw and deposit sit 24 and 12 px left of the bar, each 11 px square with 1 px
        // between them; mouseClicked tests the same boxes.
        int btnW = sx - 24;
        int btnD = sx - 12;
        boolean wHov = mouseX >= btnW && mouseX < btnW + 11 && mouseY >= sy && mouseY < sy + 11;
        boolean dHov = mouseX >= btnD && mouseX < btnD + 11 && mouseY >= sy && mouseY < sy + 11;

        // Each button sheet is 11 x 22: the upper frame at v = 0 is the normal look, the lower
        // frame at v = 11 the hovered one.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BTN_WITHDRAW_TEXTURE, btnW, sy, 0.0F, wHov ? 11 : 0, 11, 11, 11, 22);
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BTN_DEPOSIT_TEXTURE, btnD, sy, 0.0F, dHov ? 11 : 0, 11, 11, 11, 22);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // Runs after the normal render so the dark overlay covers the slot items.
        if (!this.searchText.isEmpty() && searchSortedIndices != null) {
            int visibleCount = this.menu.getVisibleRows() * 9;
            // Dim the visible slots that hold non-matching items
            for (int d = searchMatchCount; d < searchSortedIndices.size() && d < visibleCount; d++) {
                Slot slot = this.menu.slots.get(searchSortedIndices.get(d));
                // Skips any slot parked at -2000 by applySearchDisplay.
                if (slot.x >= 0 && slot.x < 10000) {
                    guiGraphics.fill(this.leftPos + slot.x, this.topPos + slot.y,
                            this.leftPos + slot.x + 16, this.topPos + slot.y + 16, 0xAA000000);
                }
            }
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (this.searchBox != null && this.searchBox.isFocused()) {
            // While the box has focus it gets the key first; the inventory key is swallowed even
            // if the box ignores it, so typing that key does not close the screen.
            if (this.searchBox.keyPressed(event)) return true;
            if (this.minecraft != null && this.minecraft.options.keyInventory.matches(event)) return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (this.searchBox != null && this.searchBox.isFocused()) {
            if (this.searchBox.charTyped(event)) return true;
        }
        return super.charTyped(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean wasHandled) {
        // A left press anywhere on the track starts a drag, not only a press on the thumb; the
        // track runs from its top down by travel plus the thumb height.
        if (this.menu.isScrollable() && event.button() == 0) {
            int left = (this.width  - this.imageWidth) / 2;
            int top  = (this.height - this.imageHeight) / 2;
            int rows = this.menu.getVisibleRows();
            int scrollerX   = left + BASE_WIDTH + SCROLLER_LEFT_PADDING;
            int scrollerTop = this.getScrollerTrackTop(top);
            int scrollerBottom = scrollerTop + this.getScrollerTrackTravel(rows) + SCROLLER_HEIGHT;
            if (event.x() >= scrollerX && event.x() < scrollerX + SCROLLER_WIDTH
                    && event.y() >= scrollerTop && event.y() < scrollerBottom) {
                this.scrolling = true;
                return true;
            }
        }
        // The buttons react only if nothing earlier handled the click.
        if (!wasHandled && event.button() == 0) {
            int sx = this.leftPos + BASE_WIDTH - SEARCH_BOX_W - 9;
            int sy = this.topPos + 5;
            int btnW = sx - 24;
            int btnD = sx - 12;

            if (event.x() >= btnW && event.x() < btnW + 11 && event.y() >= sy && event.y() < sy + 11) {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                withdrawAll();
                return true;
            }
            if (event.x() >= btnD && event.x() < btnD + 11 && event.y() >= sy && event.y() < sy + 11) {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                depositAll();
                return true;
            }
        }
        return super.mouseClicked(event, wasHandled);
    }

    /**
     * Sends button id 100 to the open menu through the game mode; with no game mode the click does
     * nothing.
     */
    private void depositAll() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(this.menu.containerId, 100);
        }
    }

    /**
     * Same as depositAll but with button id 101.
     */
    private void withdrawAll() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(this.menu.containerId, 101);
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (this.menu.isScrollable() && event.button() == 0) {
            // Clears the drag flag on any left release, even one that began elsewhere.
            this.scrolling = false;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // While search text is present the grid shows a filtered layout, so drags fall through to
        // the default handling and never scroll.
        if (!this.searchText.isEmpty()) return super.mouseDragged(event, dragX, dragY);
        if (this.menu.isScrollable() && this.scrolling) {
            int top         = (this.height - this.imageHeight) / 2;
            int rows        = this.menu.getVisibleRows();
            int scrollerTop = this.getScrollerTrackTop(top);
            int trackTravel = this.getScrollerTrackTravel(rows);
            float thumbHalfHeight = SCROLLER_HEIGHT / 2.0F;
            // Centres the thumb on the cursor. With six rows travel is 74, so a cursor at track
            // top + 7.5 + 37 gives 0.5. Math.max(1, ...) avoids dividing by zero when travel is 0.
            this.scrollOffs = ((float) event.y() - scrollerTop - thumbHalfHeight) / (float) Math.max(1, trackTravel);
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0F, 1.0F);
            int max    = this.menu.getMaxScrollOffset();
            // Rounds to the nearest whole row: with max 3, 0.5 * 3 + 0.5 = 2.0 gives row 2.
            int offset = (int)(this.scrollOffs * max + 0.5D);
            // Only a change of row is synced, so dragging within one row sends nothing.
            if (offset != this.menu.getScrollOffset()) this.setScrollOffsetSynced(offset);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Returning false while searching stops the wheel from scrolling and from reaching the
        // default handler.
        if (!this.searchText.isEmpty()) return false;
        if (this.menu.isScrollable() && scrollY != 0.0D) {
            int max    = this.menu.getMaxScrollOffset();
            // Moves one row per wheel event whatever its size; a positive scrollY, wheel up,
            // lowers the offset.
            int offset = this.menu.getScrollOffset() - (int) Math.signum(scrollY);
            offset = Mth.clamp(offset, 0, max);
            if (offset != this.menu.getScrollOffset()) {
                // Keeps the thumb in step with the new row; the max == 0 test avoids dividing by
                // zero.
                this.scrollOffs = max == 0 ? 0.0F : (float) offset / max;
                this.setScrollOffsetSynced(offset);
            }
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void setScrollOffsetSynced(int offset) {
        // The local menu is updated before the server is told; offset 3, for example, is sent as
        // id 1003.
        this.menu.setScrollOffset(offset);
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null) {
            // Button ids from 1000 upward carry the scroll offset to the server
            mc.gameMode.handleInventoryButtonClick(this.menu.containerId, 1000 + offset);
        }
    }

    private void applySearchDisplay() {
        // total bounds the container slots at the front of menu.slots; visibleCount is the number
        // of grid cells on screen.
        int total = this.menu.getFullContainerSize();
        int visibleCount = this.menu.getVisibleRows() * 9;
        if (this.searchText.isEmpty()) {
            this.searchSortedIndices = null;
            this.searchMatchCount    = 0;
            // Clearing the search passes the menu its current offset again, in place of the
            // positions set below.
            this.menu.setScrollOffset(this.menu.getScrollOffset());
            return;
        }
        // Matching stacks first, then the other non-empty stacks; empty slots stay hidden
        List<Integer> matching = new ArrayList<>();
        List<Integer> rest     = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ItemStack stack = this.menu.slots.get(i).getItem();
            if (!stack.isEmpty()) {
                String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                if (name.contains(this.searchText)) matching.add(i);
                else rest.add(i);
            }
        }
        List<Integer> sorted = new ArrayList<>(matching);
        sorted.addAll(rest);
        this.searchSortedIndices = sorted;
        this.searchMatchCount    = matching.size();
        // Every container slot is first parked at -2000, -2000, so any slot not placed below is
        // off screen.
        for (int i = 0; i < total; i++)
            this.setSlotPos(this.menu.slots.get(i), -2000, -2000);
        // Only the first visibleCount entries get a place, 9 per row from (8, 18) at 18 px
        // spacing: entry 10 lands in column 1, row 1, at (26, 36). Further stacks stay hidden,
        // since scrolling is off while searching.
        for (int d = 0; d < sorted.size() && d < visibleCount; d++) {
            Slot slot = this.menu.slots.get(sorted.get(d));
            this.setSlotPos(slot, 8 + (d % 9) * 18, 18 + (d / 9) * 18);
        }
    }

    /**
     * Slot coordinates are written through the SlotMixin interface that the slot is cast to.
     */
    private void setSlotPos(Slot slot, int x, int y) {
        ((SlotMixin) slot).setX(x);
        ((SlotMixin) slot).setY(y);
    }

    private int getScrollerTrackTop(int guiTop) {
        return guiTop + SCROLLER_TRACK_TOP_PADDING;
    }

    /**
     * Six rows give 125 - 18 - 18 - 15 = 74 px of travel; one row gives -16, which is clamped to
     * 0.
     */
    private int getScrollerTrackTravel(int rows) {
        int panelHeight = 17 + rows * 18;
        int travel = panelHeight - SCROLLER_TRACK_TOP_PADDING - SCROLLER_TRACK_BOTTOM_PADDING - SCROLLER_HEIGHT;
        return Math.max(0, travel);
    }

    private int getScrollerY(int guiTop, int rows) {
        // With travel 74 and scrollOffs 0.5 the thumb sits 37 px below the track top, cut to whole
        // pixels.
        return this.getScrollerTrackTop(guiTop) + (int)(this.getScrollerTrackTravel(rows) * this.scrollOffs);
    }
}
