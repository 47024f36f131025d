package com.belmerix.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads a container screen's protected origin, where In2bubbleClient places the vanilla chest
 * controls.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessorMixin {
    @Accessor("leftPos")
    int in2bubble$getLeftPos();

    @Accessor("topPos")
    int in2bubble$getTopPos();
}
