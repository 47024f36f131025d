/*
 * Gives a chest block an 81-slot inventory, its own count of open users, five-part metallic open
 * and close sounds and client-side particles. The parent chest logic uses the list returned by
 * getItems and setItems, and saving and loading rewrite the stored item list for that size. On the
 * server, startOpen and stopOpen change the count and send it as block event 1. On the client,
 * triggerEvent compares the new count with the previous one, spawns gold particles for an open and
 * smoke for a close, and waits at least 20 ticks between bursts of each kind.
 */
package com.belmerix.block.entity;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.inventory.GoldChestMenu;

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

public class GoldChestBlockEntity extends ChestBlockEntity {
   public static final ThreadLocal<Boolean> IS_GOLD_CHEST = ThreadLocal.withInitial(() -> false);
   /**
    * Slot storage that the parent's container code reaches through getItems and setItems; loading
    * replaces it with a fresh 81-slot list.
    */
   private NonNullList<ItemStack> goldItems = NonNullList.withSize(81, ItemStack.EMPTY);
   private int customOpenCount;
   /**
    * Half of Long.MIN_VALUE lets the first "now - last" check pass without wrapping negative.
    */
   private long lastOpenParticleTick = Long.MIN_VALUE / 2;
   private long lastCloseParticleTick = Long.MIN_VALUE / 2;
   private static final long PARTICLE_COOLDOWN = 20;
   
   public GoldChestBlockEntity(BlockPos pos, BlockState blockState) {
      super(In2bubble.GOLD_CHEST_BLOCK_ENTITY, pos, blockState);
   }

   @Override
   public BlockEntityType<?> getType() {
      return In2bubble.GOLD_CHEST_BLOCK_ENTITY;
   }

   @Override
   protected Component getDefaultName() {
      return Component.translatable("container.in2bubble.gold_chest");
   }

   @Override
   public int getContainerSize() {
      // Uses the list's size, so it stays in step with any list given to setItems.
      return this.goldItems.size();
   }

   @Override
   protected NonNullList<ItemStack> getItems() {
      return this.goldItems;
   }
   
   @Override
   protected void setItems(NonNullList<ItemStack> items) {
      this.goldItems = items;
   }

   @Override
   protected AbstractContainerMenu createMenu(int syncId, Inventory playerInventory) {
       return new GoldChestMenu(In2bubbleMenus.GOLD_CHEST_SINGLE, syncId, playerInventory, this);
   }

   @Override
   protected void saveAdditional(ValueOutput output) {
      super.saveAdditional(output);

      // Only without a loot table: the Items entry written by super is then replaced by this
      // 81-slot list.
      if (this.getLootTable() == null) {
          output.discard("Items");  // Replace the Items list written by super
          ContainerHelper.saveAllItems(output, this.goldItems);
      }
   }

   @Override
   protected void loadAdditional(ValueInput input) {
      super.loadAdditional(input);
      // Reset after super so that no earlier contents remain. Slots missing from the saved data,
      // and every slot of a chest with a loot table, come out empty.
      this.goldItems = NonNullList.withSize(81, ItemStack.EMPTY);
      
      if (this.getLootTable() == null) {
         ContainerHelper.loadAllItems(input, this.goldItems);
      }
   }
   
   @Override
   public void startOpen(ContainerUser player) {
      // Spectators and removed entities are ignored. Each counted user raises the count that goes
      // out in event 1.
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         ++this.customOpenCount;
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);
         // The five sounds play only when the count first goes from 0 to 1, not again for later
         // users.
         if (this.customOpenCount == 1) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.24F, 1.22F);
            this.level.playSound(null, this.worldPosition, SoundEvents.COPPER_TRAPDOOR_OPEN, SoundSource.BLOCKS, 0.42F, 1.34F);
            this.level.playSound(null, this.worldPosition, SoundEvents.COPPER_CHEST_OPEN, SoundSource.BLOCKS, 0.22F, 1.34F);
            this.level.playSound(null, this.worldPosition, SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON, SoundSource.BLOCKS, 0.30F, 1.55F);
            // This sound is held through a holder, so value() gives the event itself.
            this.level.playSound(null, this.worldPosition, SoundEvents.ARMOR_EQUIP_GOLD.value(), SoundSource.BLOCKS, 0.24F, 1.36F);
         }
      }
   }
   
   @Override
   public void stopOpen(ContainerUser player) {
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         --this.customOpenCount;
         // The count is clamped at zero. An unmatched close still broadcasts 0 and plays the close
         // sounds.
         if (this.customOpenCount < 0) this.customOpenCount = 0;
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);
         if (this.customOpenCount == 0) {
            this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.22F, 1.16F);
            this.level.playSound(null, this.worldPosition, SoundEvents.COPPER_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.40F, 1.28F);
            this.level.playSound(null, this.worldPosition, SoundEvents.COPPER_CHEST_CLOSE, SoundSource.BLOCKS, 0.20F, 1.28F);
            this.level.playSound(null, this.worldPosition, SoundEvents.METAL_PRESSURE_PLATE_CLICK_OFF, SoundSource.BLOCKS, 0.28F, 1.42F);
            this.level.playSound(null, this.worldPosition, SoundEvents.ARMOR_EQUIP_GOLD.value(), SoundSource.BLOCKS, 0.20F, 1.02F);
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
         // This is updated outside the client check, so the server's copy also follows each event.
         this.customOpenCount = eventParam;
      }
      // The parent still gets the event and applies its own handling of event 1.
      return super.triggerEvent(eventId, eventParam);
   }
   
   private void spawnOpenParticles() {
      if (this.level == null) return;
      // There are 15 points in a 0.8 by 0.5 by 0.8 box around the block centre, and each point
      // gets one particle of each of two kinds.
      for (int i = 0; i < 15; i++) {
         double x = this.worldPosition.getX() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         double y = this.worldPosition.getY() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.5;
         double z = this.worldPosition.getZ() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         this.level.addParticle(In2bubble.GOLD_END_ROD_PARTICLE, x, y, z, 0, 0.05, 0);
         // The glow particle rises at 0.05 and drifts up to ±0.05 sideways, while the end rod at
         // the same spot rises straight up.
         this.level.addParticle(In2bubble.GOLD_GLOW_PARTICLE, x, y, z, (this.level.getRandom().nextDouble() - 0.5) * 0.1, 0.05, (this.level.getRandom().nextDouble() - 0.5) * 0.1);
      }
   }
   
   private void spawnCloseParticles() {
      if (this.level == null) return;
      for (int i = 0; i < 10; i++) {
         double x = this.worldPosition.getX() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         // Smoke sits at a fixed height of 0.2 above the block's base, with zero velocity.
         double y = this.worldPosition.getY() + 0.2;
         double z = this.worldPosition.getZ() + 0.5 + (this.level.getRandom().nextDouble() - 0.5) * 0.8;
         this.level.addParticle(ParticleTypes.SMOKE, x, y, z, 0, 0, 0);
      }
   }
}
