/*
 * Keeps a 270-slot item list and its own count of open users in place of the parent chest's, with
 * custom sounds and client particles. On the server, startOpen and stopOpen change the count, send
 * it to clients as block event 1, and play sounds when the chest opens from closed or closes
 * fully. On the client, triggerEvent compares the count it receives with the count it stored to
 * tell opening from closing and spawn particles, each kind limited by its own game-time cooldown.
 * Saving and loading store the 270 slots only when no loot table is set.
 */
package com.belmerix.block.entity;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.inventory.NetheriteChestMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A chest with 270 slots that keeps its own opener count, sounds and client particles; startOpen
 * and stopOpen never call super.
 */
public class NetheriteChestBlockEntity extends ChestBlockEntity {
   /**
    * 270 slots, e.g. 30 rows of 9; loadAdditional rebuilds the list at the same size.
    */
   private NonNullList<ItemStack> netheriteItems = NonNullList.withSize(270, ItemStack.EMPTY);
   /**
    * On the server, the number of non-spectator users with the chest open; on the client, the last
    * count received through block event 1.
    */
   private int customOpenCount;
   /**
    * Starts at half of Long.MIN_VALUE so the first cooldown test passes without overflow: at game
    * time 0, 0 minus this is about 4.6e18, which is at least 20. With Long.MIN_VALUE itself the
    * subtraction would wrap to a negative number and block the first burst.
    */
   private long lastOpenParticleTick = Long.MIN_VALUE / 2;
   private long lastCloseParticleTick = Long.MIN_VALUE / 2;
   /**
    * In game ticks, so one burst per second at the standard 20 ticks per second.
    */
   private static final long PARTICLE_COOLDOWN = 20;

   public NetheriteChestBlockEntity(BlockPos pos, BlockState blockState) {
      super(In2bubble.NETHERITE_CHEST_BLOCK_ENTITY, pos, blockState);
   }

   /**
    * NetheriteChestBlock replaces the vanilla chest ticker with this one, so it animates the lid
    * on the client as the vanilla ticker would.
    */
   public static void tick(Level level, BlockPos pos, BlockState state, NetheriteChestBlockEntity blockEntity) {
      if (level.isClientSide()) {
         ChestBlockEntity.lidAnimateTick(level, pos, state, blockEntity);
      }
   }

   @Override
   public BlockEntityType<?> getType() {
      return In2bubble.NETHERITE_CHEST_BLOCK_ENTITY;
   }

   @Override
   protected Component getDefaultName() {
      return Component.translatable("container.in2bubble.netherite_chest");
   }

   @Override
   public int getContainerSize() {
      // The size follows the list, so a list of another size passed to setItems changes it.
      return this.netheriteItems.size();
   }

   @Override
   protected NonNullList<ItemStack> getItems() {
      return this.netheriteItems;
   }

   @Override
   protected void setItems(NonNullList<ItemStack> items) {
      this.netheriteItems = items;
   }

   @Override
   protected AbstractContainerMenu createMenu(int syncId, Inventory playerInventory) {
       // GoldChestMenu calls startOpen on this chest when it is built and stopOpen when it is
       // removed, which drives the counting below.
       return new NetheriteChestMenu(In2bubbleMenus.NETHERITE_CHEST_SINGLE, syncId, playerInventory, this);
   }

   @Override
   protected void saveAdditional(ValueOutput output) {
      super.saveAdditional(output);

      // With a loot table set, only what super writes is kept and the 270 slots are not saved.
      if (this.getLootTable() == null) {
          output.discard("Items");  // Replace the Items list written by super
          ContainerHelper.saveAllItems(output, this.netheriteItems);
      }
   }

   @Override
   protected void loadAdditional(ValueInput input) {
      super.loadAdditional(input);
      // A new empty list on each load means stacks held before the load never survive, and a chest
      // with a loot table loads empty.
      this.netheriteItems = NonNullList.withSize(270, ItemStack.EMPTY);

      if (this.getLootTable() == null) {
         ContainerHelper.loadAllItems(input, this.netheriteItems);
      }
   }

   @Override
   public void startOpen(ContainerUser player) {
      // stopOpen applies the same checks, so the opens and closes it counts stay matched.
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         ++this.customOpenCount;
         // The parameter carries the whole count, not a change, so a client can take it as it
         // arrives.
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);

         // Only the change from 0 to 1 plays sounds; a second user raising it to 2 opens silently.
         if (this.customOpenCount == 1) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.4F, 0.6F);
            this.level.playSound(null, this.worldPosition, SoundEvents.NETHERITE_BLOCK_PLACE, SoundSource.BLOCKS, 0.5F, 0.8F);
            this.level.playSound(null, this.worldPosition, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.BLOCKS, 0.25F, 1.3F);
            this.level.playSound(null, this.worldPosition, SoundEvents.ARMOR_EQUIP_NETHERITE.value(), SoundSource.BLOCKS, 0.3F, 0.9F);
         }
      }
   }

   @Override
   public void stopOpen(ContainerUser player) {
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         --this.customOpenCount;
         // An unmatched close would otherwise leave -1, and the next open would reach only 0.
         if (this.customOpenCount < 0) this.customOpenCount = 0;
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);

         // Only the last user leaving, from 1 to 0, plays the closing sounds.
         if (this.customOpenCount == 0) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.4F, 0.6F);
            this.level.playSound(null, this.worldPosition, SoundEvents.NETHERITE_BLOCK_BREAK, SoundSource.BLOCKS, 0.5F, 0.8F);
            this.level.playSound(null, this.worldPosition, SoundEvents.RESPAWN_ANCHOR_DEPLETE, SoundSource.BLOCKS, 0.2F, 1.2F);
         }
      }
   }

   public int getOpenCount() {
      return this.customOpenCount;
   }

   @Override
   public boolean triggerEvent(int eventId, int eventParam) {
      if (eventId == 1) {
         if (this.level != null && this.level.isClientSide()) {
            long now = this.level.getGameTime();
            // Opening is a positive count arriving while the stored count is 0. For example,
            // stored 0 and received 1 spawns a burst, but stored 1 and received 2 does not.
            if (eventParam > 0 && this.customOpenCount == 0) {
               if (now - this.lastOpenParticleTick >= PARTICLE_COOLDOWN) {
                  this.lastOpenParticleTick = now;
                  spawnOpenParticles();
               }
            } else if (eventParam == 0 && this.customOpenCount > 0) {
               // Closing is a count of 0 arriving while the stored count is positive.
               if (now - this.lastCloseParticleTick >= PARTICLE_COOLDOWN) {
                  this.lastCloseParticleTick = now;
                  spawnCloseParticles();
               }
            }
         }
         // Stored after the tests because they need the previous value.
         this.customOpenCount = eventParam;
      }
      // Super still receives event 1, which in the vanilla chest sets the lid state that tick
      // animates.
      return super.triggerEvent(eventId, eventParam);
   }

   /**
    * Rings of netherite particles sent from the chest center to target points (the target goes in
    * the three velocity arguments), plus rising soul flames and lava sparks.
    */
   private void spawnOpenParticles() {
      if (this.level == null) return;
      RandomSource rng = this.level.getRandom();
      // The centre of the block.
      double cx = this.worldPosition.getX() + 0.5;
      double cy = this.worldPosition.getY() + 0.5;
      double cz = this.worldPosition.getZ() + 0.5;

      // Glow ring, eight points 45° apart, 0.8 to 1.2 from the center
      for (int i = 0; i < 8; i++) {
         // For example, i = 2 gives 90 degrees plus up to 0.3 radians of jitter.
         double ang = i * (Math.PI / 4) + rng.nextDouble() * 0.3;
         double dist = 0.8 + rng.nextDouble() * 0.4;
         this.level.addParticle(In2bubble.NETHERITE_GLOW_PARTICLE, cx, cy, cz,
                 cx + Math.cos(ang) * dist, cy + rng.nextDouble() * 0.3, cz + Math.sin(ang) * dist);
      }
      // End rod ring, higher and offset by half a step
      for (int i = 0; i < 8; i++) {
         double ang = i * (Math.PI / 4) + Math.PI / 8 + rng.nextDouble() * 0.25;
         double dist = 1.1 + rng.nextDouble() * 0.4;
         this.level.addParticle(In2bubble.NETHERITE_END_ROD_PARTICLE, cx, cy, cz,
                 cx + Math.cos(ang) * dist, cy + 0.3 + rng.nextDouble() * 0.3, cz + Math.sin(ang) * dist);
      }
      // Hover particles over the lid
      for (int i = 0; i < 5; i++) {
         // Five points 72 degrees apart, 0.3 to 0.6 from the centre and 0.8 to 1.1 above it.
         double ang = i * (2 * Math.PI / 5) + rng.nextDouble() * 0.3;
         double dist = 0.3 + rng.nextDouble() * 0.3;
         this.level.addParticle(In2bubble.NETHERITE_HOVER_PARTICLE, cx, cy, cz,
                 cx + Math.cos(ang) * dist, cy + 0.8 + rng.nextDouble() * 0.3, cz + Math.sin(ang) * dist);
      }
      // Six spots within 0.3 of the centre and 0.4 above it, each with a flame rising at 0.03 to
      // 0.06 and a motionless lava particle.
      for (int i = 0; i < 6; i++) {
         double ox = (rng.nextDouble() - 0.5) * 0.6;
         double oz = (rng.nextDouble() - 0.5) * 0.6;
         this.level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, cx + ox, cy + 0.4, cz + oz, 0, 0.03 + rng.nextDouble() * 0.03, 0);
         this.level.addParticle(ParticleTypes.LAVA, cx + ox, cy + 0.4, cz + oz, 0, 0, 0);
      }
   }

   /**
    * Closing: a puff of smoke low in the chest.
    */
   private void spawnCloseParticles() {
      if (this.level == null) return;
      RandomSource rng = this.level.getRandom();
      for (int i = 0; i < 10; i++) {
         // Within 0.4 of the centre on each axis, 0.2 above the bottom of the block, drifting up
         // slowly.
         double x = this.worldPosition.getX() + 0.5 + (rng.nextDouble() - 0.5) * 0.8;
         double y = this.worldPosition.getY() + 0.2;
         double z = this.worldPosition.getZ() + 0.5 + (rng.nextDouble() - 0.5) * 0.8;
         this.level.addParticle(ParticleTypes.LARGE_SMOKE, x, y, z, 0, 0.01, 0);
      }
   }
}
