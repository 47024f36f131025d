/*
 * Gives a chest block a 54-slot inventory, its own count of open users, layered iron sounds and
 * client-side particles. The parent chest logic reads and writes slots through getItems and
 * setItems, so it uses the list held here, and saving and loading rewrite the stored item list for
 * that size. On the server, startOpen and stopOpen change the count and send it as block event 1.
 * On the client, triggerEvent spots the closed-to-open and open-to-closed changes in that count
 * and spawns end rod and glow particles or smoke, with no more than one burst of each kind every
 * 20 ticks.
 */
package com.belmerix.block.entity;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.inventory.IronChestMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class IronChestBlockEntity extends ChestBlockEntity {
   public static final ThreadLocal<Boolean> IS_IRON_CHEST = ThreadLocal.withInitial(() -> false);
   
   /**
    * A fresh 54-slot list of empty stacks replaces this on every load.
    */
   private NonNullList<ItemStack> ironItems = NonNullList.withSize(54, ItemStack.EMPTY);
   private int customOpenCount;  // Separate counter instead of using super's
   /**
    * Half of Long.MIN_VALUE keeps the first cooldown subtraction from overflowing, so the first
    * burst always passes.
    */
   private long lastOpenParticleTick = Long.MIN_VALUE / 2;
   private long lastCloseParticleTick = Long.MIN_VALUE / 2;
   private static final long PARTICLE_COOLDOWN = 20;
   
   public IronChestBlockEntity(BlockPos pos, BlockState blockState) {
      super(In2bubble.IRON_CHEST_BLOCK_ENTITY, pos, blockState);
   }

   @Override
   public BlockEntityType<?> getType() {
      return In2bubble.IRON_CHEST_BLOCK_ENTITY;
   }

   @Override
   protected Component getDefaultName() {
      return Component.translatable("container.in2bubble.iron_chest");
   }

   @Override
   public int getContainerSize() {
      // This is fixed at 54, the same size ironItems is created with in its field and in
      // loadAdditional. The three numbers must change together.
      return 54;
   }

   @Override
   protected NonNullList<ItemStack> getItems() {
      return this.ironItems;
   }
   
   @Override
   protected void setItems(NonNullList<ItemStack> items) {
      this.ironItems = items;
   }

   @Override
   protected AbstractContainerMenu createMenu(int syncId, Inventory playerInventory) {
       return new IronChestMenu(In2bubbleMenus.IRON_CHEST_SINGLE, syncId, playerInventory, this);
   }

   @Override
   protected void saveAdditional(ValueOutput output) {
      super.saveAdditional(output);

      // The list is written only when there is no loot table, and it replaces the Items entry
      // written by super.
      if (this.getLootTable() == null) {
          output.discard("Items");  // Replace the Items list written by super
          ContainerHelper.saveAllItems(output, this.ironItems);
      }
   }

   @Override
   protected void loadAdditional(ValueInput input) {
      super.loadAdditional(input);
      // Reset after super so that earlier contents never survive. With a loot table set, the chest
      // loads empty.
      this.ironItems = NonNullList.withSize(54, ItemStack.EMPTY);
      
      if (this.getLootTable() == null) {
         ContainerHelper.loadAllItems(input, this.ironItems);
      }
   }
   
   @Override
   public void startOpen(ContainerUser player) {
      // Only living users that are not spectators change the count, and nothing changes once the
      // entity is removed.
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         ++this.customOpenCount;
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);

         // These sounds play only when the first user opens the chest, as the count goes from 0 to
         // 1.
         if (this.customOpenCount == 1) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5F, 0.8F);
            this.level.playSound(null, this.worldPosition, SoundEvents.IRON_DOOR_OPEN, SoundSource.BLOCKS, 0.3F, 1.4F);
            this.level.playSound(null, this.worldPosition, SoundEvents.IRON_TRAPDOOR_OPEN, SoundSource.BLOCKS, 0.4F, 0.7F);
         }
      }
   }
   
   @Override
   public void stopOpen(ContainerUser player) {
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         --this.customOpenCount;
         if (this.customOpenCount < 0) {
            this.customOpenCount = 0;  // Safety check
         }
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);

         if (this.customOpenCount == 0) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5F, 0.8F);
            this.level.playSound(null, this.worldPosition, SoundEvents.IRON_DOOR_CLOSE, SoundSource.BLOCKS, 0.3F, 1.2F);
            this.level.playSound(null, this.worldPosition, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.4F, 0.7F);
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
            if (eventParam > 0 && this.customOpenCount == 0) {
               if (now - this.lastOpenParticleTick >= PARTICLE_COOLDOWN) {
                  this.lastOpenParticleTick = now;
                  spawnOpenParticles();
               }
            } else if (eventParam == 0 && this.customOpenCount > 0) {
               if (now - this.lastCloseParticleTick >= PARTICLE_COOLDOWN) {
                  this.lastCloseParticleTick = now;
                  spawnCloseParticles();
               }
            }
         }
         // This runs on both sides, so the stored count always equals the last event value.
         this.customOpenCount = eventParam;
      }
      // The parent still receives the event, so its handling of event 1 runs as well.
      return super.triggerEvent(eventId, eventParam);
   }
   
   private void spawnOpenParticles() {
      if (this.level == null) return;
      // There are 15 random points within 0.4 blocks horizontally and 0.25 blocks vertically of
      // the centre, and each gets an end rod and a glow particle.
      for (int i = 0; i < 15; i++) {
         double x = this.worldPosition.getX() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         double y = this.worldPosition.getY() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.5;
         double z = this.worldPosition.getZ() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         this.level.addParticle(ParticleTypes.END_ROD, x, y, z, 0, 0.05, 0);
         this.level.addParticle(ParticleTypes.GLOW, x, y, z, (this.level.getRandom().nextDouble() - 0.5) * 0.1, 0.05, (this.level.getRandom().nextDouble() - 0.5) * 0.1);
      }
   }
   
   private void spawnCloseParticles() {
      if (this.level == null) return;
      // Ten smoke puffs spread within ±0.4 blocks horizontally, 0.2 above the base, with no
      // motion.
      for (int i = 0; i < 10; i++) {
         double x = this.worldPosition.getX() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         double y = this.worldPosition.getY() + 0.2;
         double z = this.worldPosition.getZ() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         this.level.addParticle(ParticleTypes.SMOKE, x, y, z, 0, 0, 0);
      }
   }
}
