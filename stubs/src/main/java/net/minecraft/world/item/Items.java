// Stand-in for a few of Minecraft's vanilla items (not the game).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item STONE = register("stone", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id,
                new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).stacksTo(maxStackSize)));
    }
}
