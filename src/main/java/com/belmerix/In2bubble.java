/*
 * Registers four chest tiers (iron, gold, diamond and netherite) and puts their items in the
 * functional blocks creative tab. Each tier gets a block, a block item and a block entity type,
 * all under one shared identifier, and the class also registers eight particle types. The
 * constructor hooks two static handlers onto event buses. onRegister is then called once per
 * registry and uses the registry key to choose which group of objects to build and register. The
 * item and block entity branches read the block fields, so they depend on the block branch having
 * already run.
 */
package com.belmerix;

import com.belmerix.block.DiamondChestBlock;
import com.belmerix.block.GoldChestBlock;
import com.belmerix.block.IronChestBlock;
import com.belmerix.block.NetheriteChestBlock;
import com.belmerix.block.entity.DiamondChestBlockEntity;
import com.belmerix.block.entity.GoldChestBlockEntity;
import com.belmerix.block.entity.IronChestBlockEntity;
import com.belmerix.block.entity.NetheriteChestBlockEntity;

import java.util.Set;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod("in2bubble")
public class In2bubble {
    /**
     * Namespace for every identifier built here; In2bubbleMenus writes the same string out
     * literally, so the two must be kept equal.
     */
    public static final String MOD_ID = "in2bubble";

    // ================= IRON CHEST =================
    public static final Identifier IRON_CHEST_ID = Identifier.fromNamespaceAndPath(MOD_ID, "iron_chest");

    /**
     * Block and item keys come from the same Identifier, so the id handed to the properties
     * through setId matches the name the object is registered under in onRegister.
     */
    public static final ResourceKey<Block> IRON_CHEST_KEY =
            ResourceKey.create(Registries.BLOCK, IRON_CHEST_ID);

    /**
     * Item key with the same path as the block key; the two sit in different registries, so
     * sharing the path does not collide.
     */
    public static final ResourceKey<Item> IRON_CHEST_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, IRON_CHEST_ID);

    // ================= GOLD CHEST =================
    public static final Identifier GOLD_CHEST_ID = Identifier.fromNamespaceAndPath(MOD_ID, "gold_chest");

    public static final ResourceKey<Block> GOLD_CHEST_KEY =
            ResourceKey.create(Registries.BLOCK, GOLD_CHEST_ID);

    public static final ResourceKey<Item> GOLD_CHEST_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, GOLD_CHEST_ID);

    // ================= DIAMOND CHEST =================
    public static final Identifier DIAMOND_CHEST_ID = Identifier.fromNamespaceAndPath(MOD_ID, "diamond_chest");

    public static final ResourceKey<Block> DIAMOND_CHEST_KEY =
            ResourceKey.create(Registries.BLOCK, DIAMOND_CHEST_ID);

    public static final ResourceKey<Item> DIAMOND_CHEST_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, DIAMOND_CHEST_ID);

    // ================= NETHERITE CHEST =================
    public static final Identifier NETHERITE_CHEST_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "netherite_chest");

    public static final ResourceKey<Block> NETHERITE_CHEST_KEY =
            ResourceKey.create(Registries.BLOCK, NETHERITE_CHEST_ID);

    public static final ResourceKey<Item> NETHERITE_CHEST_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, NETHERITE_CHEST_ID);

    // ================= CUSTOM PARTICLES =================
    public static final SimpleParticleType GOLD_GLOW_PARTICLE = new SimpleParticleType(false);
    /**
     * Gold gets only glow and end-rod types, while diamond and netherite each add a hover type,
     * which makes eight particle types in all.
     */
    public static final SimpleParticleType GOLD_END_ROD_PARTICLE = new SimpleParticleType(false);

    /**
     * Particle types are created in static initializers, unlike blocks and items, so they exist as
     * soon as the class loads and onRegister only has to name them.
     */
    public static final SimpleParticleType DIAMOND_GLOW_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType DIAMOND_END_ROD_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType DIAMOND_HOVER_PARTICLE = new SimpleParticleType(false);

    public static final SimpleParticleType NETHERITE_GLOW_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType NETHERITE_END_ROD_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType NETHERITE_HOVER_PARTICLE = new SimpleParticleType(false);

    // ================= BLOCKS =================
    public static Block IRON_CHEST_BLOCK;
    /**
     * Block and block entity fields stay null until onRegister handles the BLOCK and
     * BLOCK_ENTITY_TYPE events; any read before then sees null.
     */
    public static BlockEntityType<IronChestBlockEntity> IRON_CHEST_BLOCK_ENTITY;

    public static Block GOLD_CHEST_BLOCK;
    public static BlockEntityType<GoldChestBlockEntity> GOLD_CHEST_BLOCK_ENTITY;

    public static Block DIAMOND_CHEST_BLOCK;
    public static BlockEntityType<DiamondChestBlockEntity> DIAMOND_CHEST_BLOCK_ENTITY;

    public static Block NETHERITE_CHEST_BLOCK;
    public static BlockEntityType<NetheriteChestBlockEntity> NETHERITE_CHEST_BLOCK_ENTITY;

    // ================= ITEMS =================
    public static Item IRON_CHEST_ITEM;
    /**
     * Item fields stay null until the ITEM event; onBuildCreativeTabContents passes them straight
     * to the tab, so it relies on item registration having happened first.
     */
    public static Item GOLD_CHEST_ITEM;
    public static Item DIAMOND_CHEST_ITEM;
    public static Item NETHERITE_CHEST_ITEM;

    // ================= CONSTRUCTOR =================
    public In2bubble() {
        // The mod's own bus group carries RegisterEvent, while the creative tab listener is
        // attached to the event's static BUS instead.
        BusGroup modBus = FMLJavaModLoadingContext.get().getModBusGroup();

        RegisterEvent.getBus(modBus).addListener(In2bubble::onRegister);
        BuildCreativeModeTabContentsEvent.BUS.addListener(In2bubble::onBuildCreativeTabContents);
    }

    /**
     * The four ifs each compare the event's registry key against one registry, so at most one
     * branch runs per call and events for any other registry do nothing.
     */
    public static void onRegister(RegisterEvent event) {

        if (event.getRegistryKey().equals(Registries.BLOCK)) {

            // Iron, gold and diamond share identical properties: strength(3.0F) sets both destroy
            // time and explosion resistance to 3.0, and requiresCorrectToolForDrops makes breaking
            // with the wrong tool drop nothing.
            IRON_CHEST_BLOCK = new IronChestBlock(BlockBehaviour.Properties.of()
                    .setId(IRON_CHEST_KEY)
                    .strength(3.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops());

            GOLD_CHEST_BLOCK = new GoldChestBlock(BlockBehaviour.Properties.of()
                    .setId(GOLD_CHEST_KEY)
                    .strength(3.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops());

            DIAMOND_CHEST_BLOCK = new DiamondChestBlock(BlockBehaviour.Properties.of()
                    .setId(DIAMOND_CHEST_KEY)
                    .strength(3.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops());

            // Netherite uses two separate values, destroy time 50.0 and explosion resistance
            // 1200.0, together with netherite block sounds.
            NETHERITE_CHEST_BLOCK = new NetheriteChestBlock(BlockBehaviour.Properties.of()
                    .setId(NETHERITE_CHEST_KEY)
                    .strength(50.0F, 1200.0F)
                    .sound(SoundType.NETHERITE_BLOCK)
                    .requiresCorrectToolForDrops());

            // Each supplier returns the instance built above, so the registry holds the same
            // object the static field points to.
            event.register(Registries.BLOCK, IRON_CHEST_ID, () -> IRON_CHEST_BLOCK);
            event.register(Registries.BLOCK, GOLD_CHEST_ID, () -> GOLD_CHEST_BLOCK);
            event.register(Registries.BLOCK, DIAMOND_CHEST_ID, () -> DIAMOND_CHEST_BLOCK);
            event.register(Registries.BLOCK, NETHERITE_CHEST_ID, () -> NETHERITE_CHEST_BLOCK);
        }

        if (event.getRegistryKey().equals(Registries.ITEM)) {

            // BlockItem wraps the block from the BLOCK branch; if this branch ran before blocks
            // were built, each item would wrap null.
            IRON_CHEST_ITEM = new BlockItem(IRON_CHEST_BLOCK, new Item.Properties().setId(IRON_CHEST_ITEM_KEY));
            GOLD_CHEST_ITEM = new BlockItem(GOLD_CHEST_BLOCK, new Item.Properties().setId(GOLD_CHEST_ITEM_KEY));
            DIAMOND_CHEST_ITEM = new BlockItem(DIAMOND_CHEST_BLOCK, new Item.Properties().setId(DIAMOND_CHEST_ITEM_KEY));
            // Only the netherite item is made fireResistant.
            NETHERITE_CHEST_ITEM = new BlockItem(NETHERITE_CHEST_BLOCK,
                    new Item.Properties().setId(NETHERITE_CHEST_ITEM_KEY).fireResistant());

            event.register(Registries.ITEM, IRON_CHEST_ID, () -> IRON_CHEST_ITEM);
            event.register(Registries.ITEM, GOLD_CHEST_ID, () -> GOLD_CHEST_ITEM);
            event.register(Registries.ITEM, DIAMOND_CHEST_ID, () -> DIAMOND_CHEST_ITEM);
            event.register(Registries.ITEM, NETHERITE_CHEST_ID, () -> NETHERITE_CHEST_ITEM);
        }

        if (event.getRegistryKey().equals(Registries.BLOCK_ENTITY_TYPE)) {

            // Each block entity type is valid only on its own tier's block; Set.of throws
            // NullPointerException for a null element, so this branch also fails if the block
            // fields are unset.
            IRON_CHEST_BLOCK_ENTITY = new BlockEntityType<>(IronChestBlockEntity::new, Set.of(IRON_CHEST_BLOCK));
            GOLD_CHEST_BLOCK_ENTITY = new BlockEntityType<>(GoldChestBlockEntity::new, Set.of(GOLD_CHEST_BLOCK));
            DIAMOND_CHEST_BLOCK_ENTITY = new BlockEntityType<>(DiamondChestBlockEntity::new, Set.of(DIAMOND_CHEST_BLOCK));
            NETHERITE_CHEST_BLOCK_ENTITY = new BlockEntityType<>(NetheriteChestBlockEntity::new, Set.of(NETHERITE_CHEST_BLOCK));

            event.register(Registries.BLOCK_ENTITY_TYPE, IRON_CHEST_ID, () -> IRON_CHEST_BLOCK_ENTITY);
            event.register(Registries.BLOCK_ENTITY_TYPE, GOLD_CHEST_ID, () -> GOLD_CHEST_BLOCK_ENTITY);
            event.register(Registries.BLOCK_ENTITY_TYPE, DIAMOND_CHEST_ID, () -> DIAMOND_CHEST_BLOCK_ENTITY);
            event.register(Registries.BLOCK_ENTITY_TYPE, NETHERITE_CHEST_ID, () -> NETHERITE_CHEST_BLOCK_ENTITY);
        }

        // Each particle id uses the mod namespace with the path given, and the supplier returns
        // the instance created at class load.
        if (event.getRegistryKey().equals(Registries.PARTICLE_TYPE)) {

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "gold_glow"),
                    () -> GOLD_GLOW_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "gold_end_rod"),
                    () -> GOLD_END_ROD_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "diamond_glow"),
                    () -> DIAMOND_GLOW_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "diamond_end_rod"),
                    () -> DIAMOND_END_ROD_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "diamond_hover"),
                    () -> DIAMOND_HOVER_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "netherite_glow"),
                    () -> NETHERITE_GLOW_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "netherite_end_rod"),
                    () -> NETHERITE_END_ROD_PARTICLE);

            event.register(Registries.PARTICLE_TYPE,
                    Identifier.fromNamespaceAndPath(MOD_ID, "netherite_hover"),
                    () -> NETHERITE_HOVER_PARTICLE);
        }
    }

    /**
     * Adds the four chest items only while the FUNCTIONAL_BLOCKS tab is being built, in tier order
     * iron, gold, diamond, netherite; all other tabs are left untouched.
     */
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
            event.accept(IRON_CHEST_ITEM);
            event.accept(GOLD_CHEST_ITEM);
            event.accept(DIAMOND_CHEST_ITEM);
            event.accept(NETHERITE_CHEST_ITEM);
        }
    }
}
