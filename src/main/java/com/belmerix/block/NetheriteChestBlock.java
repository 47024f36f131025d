/*
 * Defines a chest block that pairs with a matching neighbour into one double container, ticks its
 * block entity through NetheriteChestBlockEntity.tick, and shows layered particles while open.
 * getMenuProvider finds the partner with getPartnerPos, joins both entities in a CompoundContainer
 * with the lower-coordinate half first, and picks a single or double netherite menu from the slot
 * count. animateTick draws up to four particle kinds per call, each with its own chance, as long
 * as the block entity reports a positive open count. The block model itself is not rendered.
 */
package com.belmerix.block;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.block.entity.NetheriteChestBlockEntity;
import com.belmerix.inventory.NetheriteChestMenu;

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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NetheriteChestBlock extends ChestBlock {
    public NetheriteChestBlock(BlockBehaviour.Properties properties) {
        // A supplier is passed, so In2bubble.NETHERITE_CHEST_BLOCK_ENTITY is read only when
        // ChestBlock asks for the type.
        super(() -> In2bubble.NETHERITE_CHEST_BLOCK_ENTITY,
                SoundEvents.CHEST_OPEN,
                SoundEvents.CHEST_CLOSE,
                properties);
    }
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns NetheriteChestBlockEntity::tick only when the requested type
        // is NETHERITE_CHEST_BLOCK_ENTITY, and null otherwise. Nothing here checks
        // level.isClientSide, so the same ticker is handed out for both client and server levels.
        return createTickerHelper(type, In2bubble.NETHERITE_CHEST_BLOCK_ENTITY, NetheriteChestBlockEntity::tick);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // INVISIBLE keeps this block's model from being drawn.
        return RenderShape.INVISIBLE;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The ticker, getMenuProvider and animateTick all rely on this NetheriteChestBlockEntity
        // being the entity at pos.
        return new NetheriteChestBlockEntity(pos, state);
    }

    // Chests in a row pair up two by two: an odd number of matching chests
    // to the left means the partner is on the left, otherwise on the right.
    private BlockPos getPartnerPos(Level level, BlockPos pos, BlockState state) {
        // Matching means this same block facing the same way. Example: matching chests A, B, C
        // from left to right give left counts 0, 1, 2; A and B pair up, and C pairs to its right
        // only if another matching chest stands there.
        Direction facing = state.getValue(FACING);
        Direction left = facing.getClockWise();
        int leftCount = 0;
        BlockPos currPos = pos.relative(left);
        // The walk ends at the first non-matching block, so only the unbroken run beside pos is
        // counted.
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
        // With an even left run and no matching right neighbour there is no partner, and the chest
        // opens alone.
        return null;
    }

    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof NetheriteChestBlockEntity)) {
            // Returns no provider, and so no menu, if pos holds no NetheriteChestBlockEntity.
            return null;
        }
        Container container = (Container) blockEntity;
        BlockPos partnerPos = this.getPartnerPos(level, pos, state);
        if (partnerPos != null) {
            BlockEntity partnerEntity = level.getBlockEntity(partnerPos);
            if (partnerEntity instanceof NetheriteChestBlockEntity) {
                NetheriteChestBlockEntity first = (NetheriteChestBlockEntity) blockEntity;
                NetheriteChestBlockEntity second = (NetheriteChestBlockEntity) partnerEntity;
                // Paired neighbours differ on one horizontal axis only, so the entity at the
                // smaller X or Z is placed first, and the combined slot order is the same
                // whichever half is opened.
                if (partnerPos.getX() < pos.getX() || partnerPos.getZ() < pos.getZ()) {
                    first = second;
                    second = (NetheriteChestBlockEntity) blockEntity;
                }
                // If the partner position holds no NetheriteChestBlockEntity, the single container
                // is kept.
                container = new CompoundContainer(first, second);
            }
        }
        // container is reassigned above, so the lambda captures this effectively final copy.
        var menuContainer = container;
        // Decided once per provider: 271 slots or more selects NETHERITE_CHEST_DOUBLE, 270 or
        // fewer the single type.
        boolean isDouble = menuContainer.getContainerSize() > 270;
        return new SimpleMenuProvider((syncId, inv, player) -> {
            return new NetheriteChestMenu(
                    isDouble ? In2bubbleMenus.NETHERITE_CHEST_DOUBLE : In2bubbleMenus.NETHERITE_CHEST_SINGLE,
                    syncId, inv, menuContainer);
        }, Component.translatable("container.in2bubble.netherite_chest"));
    }
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof NetheriteChestBlockEntity netheriteChest) {
            // Every particle branch below runs only while the chest is open; unlike the other
            // branches, the glow particles need no extra chance roll.
            if (netheriteChest.getOpenCount() > 0) {
                double cx = pos.getX() + 0.5;
                double cy = pos.getY() + 0.5;
                double cz = pos.getZ() + 0.5;
                // nextInt(3) yields 0 to 2, so each call spawns one to three glow particles.
                int glowCount = 1 + random.nextInt(3);
                for (int i = 0; i < glowCount; i++) {
                    // Glow particles start within 0.275 of the centre horizontally and 0.6 to 0.95
                    // above the base, with a small random drift that always has an upward part of
                    // at least 0.008.
                    double px = cx + (random.nextDouble() - 0.5) * 0.55;
                    double py = cy + 0.1 + random.nextDouble() * 0.35;
                    double pz = cz + (random.nextDouble() - 0.5) * 0.55;
                    level.addParticle(In2bubble.NETHERITE_GLOW_PARTICLE, px, py, pz,
                            (random.nextDouble() - 0.5) * 0.008,
                            0.008 + random.nextDouble() * 0.01,
                            (random.nextDouble() - 0.5) * 0.008);
                }
                // One call in three adds an end-rod particle on a ring around the block.
                if (random.nextInt(3) == 0) {
                    double angle = random.nextDouble() * Math.PI * 2;
                    // The radius lies in [0.35, 0.65) and the height 1.15 to 1.35 above the base.
                    double r = 0.35 + random.nextDouble() * 0.3;
                    double px = cx + Math.cos(angle) * r;
                    double py = cy + 0.65 + random.nextDouble() * 0.2;
                    double pz = cz + Math.sin(angle) * r;
                    // The velocity (-sin, cos) is perpendicular to the radius, so the particle
                    // moves along the ring. Example: angle 0 places it at (cx + r, cz) moving in
                    // +Z at 0.015.
                    level.addParticle(In2bubble.NETHERITE_END_ROD_PARTICLE, px, py, pz,
                            -Math.sin(angle) * 0.015,
                            0.004,
                            Math.cos(angle) * 0.015);
                }
                // One call in five adds a hover particle within 0.35 of the centre horizontally
                // and 1.0 to 1.35 above the base.
                if (random.nextInt(5) == 0) {
                    double px = cx + (random.nextDouble() - 0.5) * 0.7;
                    double py = cy + 0.5 + random.nextDouble() * 0.35;
                    double pz = cz + (random.nextDouble() - 0.5) * 0.7;
                    level.addParticle(In2bubble.NETHERITE_HOVER_PARTICLE, px, py, pz,
                            (random.nextDouble() - 0.5) * 0.012,
                            0.005,
                            (random.nextDouble() - 0.5) * 0.012);
                }
                // One call in eight adds a soul-fire flame near the middle of the top, within
                // 0.125 horizontally of the centre and exactly 1.0 above the base, rising at 0.015
                // to 0.035.
                if (random.nextInt(8) == 0) {
                    double px = cx + (random.nextDouble() - 0.5) * 0.25;
                    double py = cy + 0.5;
                    double pz = cz + (random.nextDouble() - 0.5) * 0.25;
                    level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, px, py, pz,
                            (random.nextDouble() - 0.5) * 0.005,
                            0.015 + random.nextDouble() * 0.02,
                            (random.nextDouble() - 0.5) * 0.005);
                }
            }
        }
        // The inherited chest effects run after all the netherite particles.
        super.animateTick(state, level, pos, random);
    }
}
