/*
 * Gives a chest block a 135-slot inventory, its own open counter, layered open and close sounds
 * and client-side particle bursts. The parent chest logic reads and writes slots through getItems
 * and setItems, so the list held here is what it uses, and saving and loading rewrite the stored
 * item list for that size. On the server, startOpen and stopOpen keep count of the non-spectator
 * users and send block event 1 with the new count. On the client, triggerEvent compares that count
 * with the previous one to find the closed-to-open and open-to-closed changes, and spawns the
 * matching particles.
 */
package com.belmerix.block.entity;

import com.belmerix.In2bubble;
import com.belmerix.In2bubbleMenus;
import com.belmerix.inventory.DiamondChestMenu;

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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class DiamondChestBlockEntity extends ChestBlockEntity {
   public static final ThreadLocal<Boolean> IS_DIAMOND_CHEST = ThreadLocal.withInitial(() -> false);
   /**
    * Slot storage for the parent's container logic; a new 135-slot list of empty stacks replaces
    * it on every load.
    */
   private NonNullList<ItemStack> diamondItems = NonNullList.withSize(135, ItemStack.EMPTY);
   private int customOpenCount;
   /**
    * Starts at half of Long.MIN_VALUE so that the first "now - last" in triggerEvent becomes a
    * large positive value without overflowing, which lets the first burst pass the cooldown.
    * Starting at Long.MIN_VALUE would make that difference wrap to a negative number.
    */
   private long lastOpenParticleTick = Long.MIN_VALUE / 2;
   private long lastCloseParticleTick = Long.MIN_VALUE / 2;
   /**
    * Minimum gap, in game ticks, between two open bursts and, separately, between two close
    * bursts.
    */
   private static final long PARTICLE_COOLDOWN = 20;
   
   public DiamondChestBlockEntity(BlockPos pos, BlockState blockState) {
      super(In2bubble.DIAMOND_CHEST_BLOCK_ENTITY, pos, blockState);
   }

   @Override
   public BlockEntityType<?> getType() {
      return In2bubble.DIAMOND_CHEST_BLOCK_ENTITY;
   }

   @Override
   protected Component getDefaultName() {
      return Component.translatable("container.in2bubble.diamond_chest");
   }

   @Override
   public int getContainerSize() {
      return this.diamondItems.size();
   }

   @Override
   protected NonNullList<ItemStack> getItems() {
      return this.diamondItems;
   }
   
   @Override
   protected void setItems(NonNullList<ItemStack> items) {
      this.diamondItems = items;
   }

   @Override
   protected AbstractContainerMenu createMenu(int syncId, Inventory playerInventory) {
       return new DiamondChestMenu(In2bubbleMenus.DIAMOND_CHEST_SINGLE, syncId, playerInventory, this);
   }

   @Override
   protected void saveAdditional(ValueOutput output) {
      super.saveAdditional(output);

      // Items are written only when no loot table is set. The Items entry from super is removed
      // first, so the saved data holds a single list.
      if (this.getLootTable() == null) {
          output.discard("Items");  // Replace the Items list written by super
          ContainerHelper.saveAllItems(output, this.diamondItems);
      }
   }

   @Override
   protected void loadAdditional(ValueInput input) {
      super.loadAdditional(input);
      // A fresh empty list after super means that nothing loaded by the parent survives. Slots
      // absent from the saved data stay empty, and a chest with a loot table loads with no items.
      this.diamondItems = NonNullList.withSize(135, ItemStack.EMPTY);
      
      if (this.getLootTable() == null) {
         ContainerHelper.loadAllItems(input, this.diamondItems);
      }
   }
   
   @Override
   public void startOpen(ContainerUser player) {
      // Removed entities and spectators are not counted, so they neither change the count nor
      // trigger sounds.
      if (!this.remove && !player.getLivingEntity().isSpectator()) {
         ++this.customOpenCount;
         // Event 1 carries the full count, not a delta, so clients can set their copy directly in
         // triggerEvent.
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);
         // Sounds play only for the first user, when the count goes from 0 to 1. The null player
         // means no nearby player is left out.
         if (this.customOpenCount == 1) {
            this.level.playSound(null, this.worldPosition, SoundEvents.ENDER_CHEST_OPEN, SoundSource.BLOCKS, 0.5F, 0.92F);
            this.level.playSound(null, this.worldPosition, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.22F, 1.5F);
            this.level.playSound(null, this.worldPosition, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.11F, 1.85F);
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
         // The count is clamped at zero. A stopOpen with no matching startOpen therefore still
         // sends 0 and plays the close sounds.
         this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, this.customOpenCount);
         if (this.customOpenCount == 0) {
            this.level.playSound(null, this.worldPosition, SoundEvents.ENDER_CHEST_CLOSE, SoundSource.BLOCKS, 0.5F, 0.92F);
            this.level.playSound(null, this.worldPosition, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.18F, 1.3F);
            this.level.playSound(null, this.worldPosition, SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 0.1F, 1.75F);
         }
      }
   }
   
   /**
    * On the server this is the number of users. On the client it is the last count received
    * through block event 1.
    */
   public int getOpenCount() {
      return this.customOpenCount;
   }
   
   /**
    * On the client, spawns open particles when the chest goes from closed to open and close particles
    * when it goes from open to closed, each at most once per {@link #PARTICLE_COOLDOWN} ticks.
    */
   @Override
   public boolean triggerEvent(int eventId, int eventParam) {
      if (eventId == 1) {
         if (this.level != null && this.level.isClientSide()) {
            long now = this.level.getGameTime();
            if (eventParam > 0 && this.customOpenCount == 0) {
               // For example, with an open burst at tick 100, a reopen at tick 110 gives 10, which
               // is less than 20, so it is skipped. A reopen at tick 120 gives 20, so it spawns.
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
         // This runs on both sides, outside the client check, so the stored count always matches
         // the last event received.
         this.customOpenCount = eventParam;
      }
      // The event still goes to the parent, so its own handling of event 1 also runs.
      return super.triggerEvent(eventId, eventParam);
   }
   
   /**
    * Rings of custom particles sent from the chest center towards target points, plus vanilla bursts.
    */
   private void spawnOpenParticles() {
      if (this.level == null) return;
      RandomSource rng = this.level.getRandom();
      double cx = this.worldPosition.getX() + 0.5;
      double cy = this.worldPosition.getY() + 0.5;
      double cz = this.worldPosition.getZ() + 0.5;

      // Glow ring around the chest, varied heights
      for (int i = 0; i < 8; i++) {
         // Eight slots 45 degrees apart, each turned by up to 0.3 radians. For example, i = 2
         // gives an angle between π/2 and π/2 + 0.3, at a distance of 0.70 to 1.05 blocks.
         double ang = i * (Math.PI / 4) + rng.nextDouble() * 0.3;
         double dist = 0.70 + rng.nextDouble() * 0.35;
         double tx = cx + Math.cos(ang) * dist;
         double ty = cy - 0.15 + rng.nextDouble() * 0.25;
         double tz = cz + Math.sin(ang) * dist;
         // Each custom particle starts at the centre, and the target point is passed in the three
         // velocity arguments.
         this.level.addParticle(In2bubble.DIAMOND_GLOW_PARTICLE, cx, cy, cz, tx, ty, tz);
      }

      // End rod ring, offset by half a step
      for (int i = 0; i < 9; i++) {
         // The added π/9 is half of the 2π/9 step, which places these nine points between the
         // slots of an evenly spaced ring.
         double ang = i * (Math.PI * 2.0 / 9) + Math.PI / 9 + rng.nextDouble() * 0.25;
         double dist = 1.05 + rng.nextDouble() * 0.45;
         double tx = cx + Math.cos(ang) * dist;
         double ty = cy + 0.20 + rng.nextDouble() * 0.35;
         double tz = cz + Math.sin(ang) * dist;
         this.level.addParticle(In2bubble.DIAMOND_END_ROD_PARTICLE, cx, cy, cz, tx, ty, tz);
      }

      // Hover ring, higher up
      for (int i = 0; i < 7; i++) {
         double ang = i * (2 * Math.PI / 7) + rng.nextDouble() * 0.3;
         double dist = 0.80 + rng.nextDouble() * 0.50;
         double tx = cx + Math.cos(ang) * dist;
         double ty = cy + 0.60 + rng.nextDouble() * 0.30;
         double tz = cz + Math.sin(ang) * dist;
         this.level.addParticle(In2bubble.DIAMOND_HOVER_PARTICLE, cx, cy, cz, tx, ty, tz);
      }

      // Wide outer ring
      for (int i = 0; i < 6; i++) {
         double ang = i * (Math.PI / 3) + rng.nextDouble() * 0.35;
         double dist = 1.5 + rng.nextDouble() * 0.7;
         double tx = cx + Math.cos(ang) * dist;
         double ty = cy + 0.25 + rng.nextDouble() * 0.6;
         double tz = cz + Math.sin(ang) * dist;
         this.level.addParticle(In2bubble.DIAMOND_GLOW_PARTICLE, cx, cy, cz, tx, ty, tz);
      }

      // Inner high ring, alternating end rod and hover particles
      for (int i = 0; i < 6; i++) {
         double ang = i * (Math.PI / 3) + rng.nextDouble() * 0.4;
         double dist = 0.35 + rng.nextDouble() * 0.35;
         double tx = cx + Math.cos(ang) * dist;
         double ty = cy + 0.90 + rng.nextDouble() * 0.35;
         double tz = cz + Math.sin(ang) * dist;
         // Even indices get end rod particles and odd ones get hover particles, so each type gets
         // three of the six slots.
         if (i % 2 == 0) {
            this.level.addParticle(In2bubble.DIAMOND_END_ROD_PARTICLE, cx, cy, cz, tx, ty, tz);
         } else {
            this.level.addParticle(In2bubble.DIAMOND_HOVER_PARTICLE, cx, cy, cz, tx, ty, tz);
         }
      }

      // Enchanted-hit burst, spark fan and falling enchant glyphs
      for (int i = 0; i < 14; i++) {
         // The horizontal speed is 0.04 times the offset, so each spark drifts away from the
         // centre. An offset of 0.5 gives a speed of 0.02.
         double ox = (rng.nextDouble() - 0.5) * 1.00;
         double oz = (rng.nextDouble() - 0.5) * 1.00;
         this.level.addParticle(ParticleTypes.ENCHANTED_HIT, cx + ox, cy - 0.10, cz + oz,
                 ox * 0.04, 0.10 + rng.nextDouble() * 0.08, oz * 0.04);
      }
      for (int i = 0; i < 10; i++) {
         // Ten directions 36 degrees apart, each with a horizontal speed of 0.13 and an upward
         // speed of 0.10 to 0.16.
         double ang = i * (Math.PI * 2 / 10);
         this.level.addParticle(ParticleTypes.ELECTRIC_SPARK, cx, cy + 0.10, cz,
                 Math.cos(ang) * 0.13, 0.10 + rng.nextDouble() * 0.06, Math.sin(ang) * 0.13);
      }
      for (int i = 0; i < 8; i++) {
         double ox = (rng.nextDouble() - 0.5) * 0.80;
         double oz = (rng.nextDouble() - 0.5) * 0.80;
         // Glyphs start one block above the centre and fall at 0.04 to 0.08 per tick, with a small
         // horizontal wobble.
         this.level.addParticle(ParticleTypes.ENCHANT, cx + ox, cy + 1.00, cz + oz,
                 (rng.nextDouble() - 0.5) * 0.03, -0.04 - rng.nextDouble() * 0.04, (rng.nextDouble() - 0.5) * 0.03);
      }
   }
   
   /**
    * Closing: a small puff of enchanted hits at the chest center.
    */
   private void spawnCloseParticles() {
      if (this.level == null) return;
      RandomSource rng = this.level.getRandom();
      double cx = this.worldPosition.getX() + 0.5;
      double cy = this.worldPosition.getY() + 0.5;
      double cz = this.worldPosition.getZ() + 0.5;
      // Offsets stay within ±0.175 of the centre, and each hit drifts outward at 0.05 times its
      // offset, rising at 0.02.
      for (int i = 0; i < 8; i++) {
         double ox = (rng.nextDouble() - 0.5) * 0.35;
         double oz = (rng.nextDouble() - 0.5) * 0.35;
         this.level.addParticle(ParticleTypes.ENCHANTED_HIT, cx + ox, cy + 0.05, cz + oz,
                 ox * 0.05, 0.02, oz * 0.05);
      }
   }
}
