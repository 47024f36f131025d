// Stand-in for Forge's ScreenEvent (not the game): the screen events the mod hears, each on its global BUS; a cancelled Pre event skips the screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ScreenEvent {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init {
        /** After the screen has built its widgets. */
        public static final class Post extends ScreenEvent {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);

            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static final class Closing extends ScreenEvent {
        public static final EventBus<Closing> BUS = EventBus.create(Closing.class);

        public Closing(Screen screen) {
            super(screen);
        }
    }

    public static class Render {
        /** After the screen has drawn itself. */
        public static final class Post extends ScreenEvent {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
            private final GuiGraphicsExtractor guiGraphics;
            private final int mouseX, mouseY;
            private final float partialTick;

            public Post(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen);
                this.guiGraphics = guiGraphics;
                this.mouseX = mouseX;
                this.mouseY = mouseY;
                this.partialTick = partialTick;
            }

            public GuiGraphicsExtractor getGuiGraphics() { return guiGraphics; }
            public int getMouseX() { return mouseX; }
            public int getMouseY() { return mouseY; }
            public float getPartialTick() { return partialTick; }
        }
    }

    public static class MouseButtonPressed {
        public static final class Pre extends ScreenEvent {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);
            private final MouseButtonEvent event;

            public Pre(Screen screen, MouseButtonEvent event) {
                super(screen);
                this.event = event;
            }

            public double getMouseX() { return event.x(); }
            public double getMouseY() { return event.y(); }
            public MouseButtonInfo getInfo() { return event.buttonInfo(); }
        }
    }

    public static class KeyPressed {
        public static final class Pre extends ScreenEvent {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);
            private final KeyEvent event;

            public Pre(Screen screen, KeyEvent event) {
                super(screen);
                this.event = event;
            }

            public KeyEvent getInfo() {
                return event;
            }
        }
    }
}
