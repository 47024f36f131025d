// Stand-in for Minecraft's built-in registries (not the game): what RegisterEvent fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();

    private BuiltInRegistries() {
    }

    /** The registry behind a key of Registries, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // Only these five registries exist, so any other key, Registries.CREATIVE_MODE_TAB among
        // them, gives null, though the game has a creative tab registry.
        Registry<?> registry = key.equals(Registries.BLOCK) ? BLOCK : key.equals(Registries.ITEM) ? ITEM
                : key.equals(Registries.BLOCK_ENTITY_TYPE) ? BLOCK_ENTITY_TYPE
                : key.equals(Registries.PARTICLE_TYPE) ? PARTICLE_TYPE : key.equals(Registries.MENU) ? MENU : null;
        return (Registry<T>) registry;
    }
}
