package com.belmerix.client.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Calls Screen's protected addRenderableWidget, so In2bubbleClient can add its search box to a
 * vanilla chest screen.
 */
@Mixin(Screen.class)
public interface ScreenAccessorMixin {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable> T in2bubble$addRenderableWidget(T widget);
}
