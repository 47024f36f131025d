/*
 * Defines a chest block that pairs with a matching neighbour beside it and serves a menu over one
 * block entity or over both joined together. getMenuProvider uses getPartnerPos to find the
 * neighbour, builds a CompoundContainer ordered by coordinate, and picks the single or double iron
 * menu by slot count. animateTick shows built-in glow and enchant particles while the chest is
 * open, followed by the inherited chest effects.
 */
package com.belmerix.block;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.block.entity.IronChestBlockEntity;
import com.belmerix.inventory.IronChestMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class IronChestBlock extends ChestBlock {
    public IronChestBlock(BlockBehaviour.Properties properties) {
        // The entity type is wrapped in a supplier, so In2bubble.IRON_CHEST_BLOCK_ENTITY is read
        // only when ChestBlock invokes it.
        super(() -> In2bubble.IRON_CHEST_BLOCK_ENTITY,
                SoundEvents.CHEST_OPEN,
                SoundEvents.CHEST_CLOSE,
                properties);
    }
    @Override
    public RenderShape getRenderShape(BlockState state) {
        // INVISIBLE stops the block's model from being rendered.
        return RenderShape.INVISIBLE;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // getMenuProvider and animateTick both depend on finding an IronChestBlockEntity at pos;
        // any other entity gives no menu and no particles.
        return new IronChestBlockEntity(pos, state);
    }

    // Chests in a row pair up two by two: an odd number of matching chests
    // to the left means the partner is on the left, otherwise on the right.
    private BlockPos getPartnerPos(Level level, BlockPos pos, BlockState state) {
        // Neighbours qualify only if they are this very block with the same FACING. Example: with
        // two matching chests already to the left (count 2, even), pos checks its right side; with
        // a matching chest there it pairs right, otherwise it stays single.
        Direction facing = state.getValue(FACING);
        Direction left = facing.getClockWise();
        int leftCount = 0;
        BlockPos currPos = pos.relative(left);
        // The loop ends at the first block that breaks the run, so the count covers only the
        // unbroken stretch beside pos.
        while (true) {
            BlockState currState = level.getBlockState(currPos);
            if (currState.is(this) && currState.getValue(FACING) == facing) {
                leftCount++;
                currPos = currPos.relative(left);
            } else {
                break;
            }
        }
        if (leftCount % 2 == 1) {
            return pos.relative(left);
        }
        Direction right = facing.getCounterClockWise();
        BlockPos rightPos = pos.relative(right);
        BlockState rightState = level.getBlockState(rightPos);
        if (rightState.is(this) && rightState.getValue(FACING) == facing) {
            return rightPos;
        }
        // No partner on either side, so the chest opens on its own.
        return null;
    }

    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof IronChestBlockEntity)) {
            // Without an IronChestBlockEntity at pos no provider is returned and no menu opens.
            return null;
        }
        Container container = (Container) blockEntity;
        BlockPos partnerPos = this.getPartnerPos(level, pos, state);
        if (partnerPos != null) {
            BlockEntity partnerEntity = level.getBlockEntity(partnerPos);
            if (partnerEntity instanceof IronChestBlockEntity) {
                IronChestBlockEntity first = (IronChestBlockEntity) blockEntity;
                IronChestBlockEntity second = (IronChestBlockEntity) partnerEntity;
                // Paired neighbours share one coordinate and differ on the other, so the smaller X
                // or Z goes first and either half yields the same combined slot order.
                if (partnerPos.getX() < pos.getX() || partnerPos.getZ() < pos.getZ()) {
                    first = second;
                    second = (IronChestBlockEntity) blockEntity;
                }
                // A partner position without an IronChestBlockEntity leaves the single container
                // in place.
                container = new CompoundContainer(first, second);
            }
        }
        // container is reassigned above, so this effectively final copy is what the lambda
        // captures.
        var menuContainer = container;
        // Unlike the other chest blocks, this is an exact match: only a container of exactly 108
        // slots selects IRON_CHEST_DOUBLE, and every other size selects the single menu.
        boolean isDouble = menuContainer.getContainerSize() == 108;
        return new SimpleMenuProvider((syncId, inv, player) -> {
            return new IronChestMenu(
                    isDouble ? In2bubbleMenus.IRON_CHEST_DOUBLE : In2bubbleMenus.IRON_CHEST_SINGLE,
                    syncId, inv, menuContainer);
        }, Component.translatable("container.in2bubble.iron_chest"));
    }
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof IronChestBlockEntity ironChest) {
            // Runs only while open, on roughly one call in two.
            if (ironChest.getOpenCount() > 0 && random.nextInt(2) == 0) {
                // Offsets reach 0.3 either way horizontally, and the height lies in [0.7, 0.9)
                // above the block's base.
                double px = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.6;
                double py = pos.getY() + 0.8 + (random.nextDouble() - 0.5) * 0.2;
                double pz = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.6;
                level.addParticle(ParticleTypes.GLOW, px, py, pz, 0, 0.02, 0);
                // Both vanilla particles start at the same point; ENCHANT rises at 0.1 against
                // 0.02 for GLOW.
                level.addParticle(ParticleTypes.ENCHANT, px, py, pz, 0, 0.1, 0);
            }
        }
        // The inherited chest effects follow the iron particles.
        super.animateTick(state, level, pos, random);
    }
}
