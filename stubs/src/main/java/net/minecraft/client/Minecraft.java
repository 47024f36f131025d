// Stand-in for Minecraft's Minecraft (not the game): the integrated game, both levels and players, the screen (427 x 240) and its input.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.ScreenEvent;

public class Minecraft {
    private static Minecraft instance;
    public final ServerLevel serverLevel = new ServerLevel();
    public final ClientLevel level = serverLevel.client;
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    public final Player player = new Player(level) {
        @Override
        public void closeContainer() {
            super.closeContainer();
            serverPlayer.closeContainer();
        }
    };
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private final SoundManager soundManager = new SoundManager();
    public Screen screen;

    /** A menu opened on the server gets its client twin, screen and slot contents. */
    private Minecraft() {
        serverPlayer.connection = (menu, title) -> {
            MenuScreens.create(menu.getType(), this, menu.containerId, title);
            syncMenu();
        };
    }

    /**
     * This stub creates the instance on the first call; the real Minecraft assigns it in its own
     * constructor at game start, and getInstance only returns it.
     */
    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen next) {
        if (screen != null) ScreenEvent.Closing.BUS.post(new ScreenEvent.Closing(screen));
        screen = next;
        if (next == null) return;
        // Screens are always sized 427 × 240 here, whereas the real client uses the window's
        // GUI-scaled width and height.
        next.init(427, 240);
        ScreenEvent.Init.Post.BUS.post(new ScreenEvent.Init.Post(next));
    }

    /** Copies each server menu slot's stack into the client menu's slot of that index, as slot packets do. */
    public void syncMenu() {
        AbstractContainerMenu from = serverPlayer.containerMenu, to = player.containerMenu;
        for (int i = 0; i < from.slots.size(); i++) to.slots.get(i).set(from.slots.get(i).getItem().copy());
    }

    private static MouseButtonEvent mouse(double x, double y, int button) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0));
    }

    public void click(double x, double y, int button) {
        MouseButtonEvent event = mouse(x, y, button);
        if (!ScreenEvent.MouseButtonPressed.Pre.BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, event))) screen.mouseClicked(event, false);
    }

    public void release(double x, double y, int button) { screen.mouseReleased(mouse(x, y, button)); }
    public void drag(double x, double y, int button, double dragX, double dragY) { screen.mouseDragged(mouse(x, y, button), dragX, dragY); }
    public void scroll(double x, double y, double amount) { screen.mouseScrolled(x, y, 0.0, amount); }

    /** A key by GLFW code: 256 Escape, 259 Backspace; letters, digits and space are their upper-case ASCII. */
    public void press(int key) {
        KeyEvent event = new KeyEvent(key, 0, 0);
        if (!ScreenEvent.KeyPressed.Pre.BUS.post(new ScreenEvent.KeyPressed.Pre(screen, event))) screen.keyPressed(event);
    }

    /** Each character's key is pressed, then the character typed. */
    public void type(String text) {
        text.codePoints().forEach(c -> {
            press(Character.toUpperCase(c));
            if (screen != null) screen.charTyped(new CharacterEvent(c, 0));
        });
    }

    public GuiGraphicsExtractor render(int mouseX, int mouseY, float partialTick) {
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor();
        screen.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        ScreenEvent.Render.Post.BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics, mouseX, mouseY, partialTick));
        return guiGraphics;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubmitNodeCollector renderLevel(float partialTick) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        level.blockEntities().forEach(blockEntity -> {
            BlockEntityRenderer renderer = blockEntityRenderers.get(blockEntity.getType());
            if (renderer != null) renderer.render(blockEntity, partialTick, collector);
        });
        level.liveParticles.forEach(particle -> particle.extract(collector, partialTick));
        return collector;
    }
}
