/*
 * Declares and registers two menu types per chest tier, a single and a double variant, when the
 * menu registry is filled. Because the class is subscribed to the mod bus, onRegister runs for
 * every RegisterEvent and returns early for all but Registries.MENU. Each factory builds the
 * tier's menu over an empty SimpleContainer of a fixed size, and each double size is twice its
 * single.
 */
package com.belmerix;

import com.belmerix.inventory.DiamondChestMenu;
import com.belmerix.inventory.GoldChestMenu;
import com.belmerix.inventory.IronChestMenu;
import com.belmerix.inventory.NetheriteChestMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "in2bubble", bus = Mod.EventBusSubscriber.Bus.MOD)
public class In2bubbleMenus {

    // ================= IRON =================
    public static MenuType<IronChestMenu> IRON_CHEST_SINGLE;
    /**
     * Single and double types share the IronChestMenu class and differ only in the container size
     * their factory passes.
     */
    public static MenuType<IronChestMenu> IRON_CHEST_DOUBLE;

    // ================= GOLD =================
    public static MenuType<GoldChestMenu> GOLD_CHEST_SINGLE;
    public static MenuType<GoldChestMenu> GOLD_CHEST_DOUBLE;

    // ================= DIAMOND =================
    public static MenuType<DiamondChestMenu> DIAMOND_CHEST_SINGLE;
    public static MenuType<DiamondChestMenu> DIAMOND_CHEST_DOUBLE;

    // ================= NETHERITE =================
    public static MenuType<NetheriteChestMenu> NETHERITE_CHEST_SINGLE;
    public static MenuType<NetheriteChestMenu> NETHERITE_CHEST_DOUBLE;

    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().equals(Registries.MENU)) return;

        // The lambda reads IRON_CHEST_SINGLE when it runs, not when it is created, so it can refer
        // to its own field and sees the assigned type once this statement finishes. It receives
        // only a sync id and the player inventory, so it backs the menu with a fresh container of
        // 54 slots.
        IRON_CHEST_SINGLE = new MenuType<>((syncId, inv) ->
                new IronChestMenu(IRON_CHEST_SINGLE, syncId, inv, new SimpleContainer(54)),
                FeatureFlags.DEFAULT_FLAGS);
        // The literal namespace equals In2bubble.MOD_ID; the path repeats the block id but lives
        // in the MENU registry.
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "iron_chest"), () -> IRON_CHEST_SINGLE);

        IRON_CHEST_DOUBLE = new MenuType<>((syncId, inv) ->
                new IronChestMenu(IRON_CHEST_DOUBLE, syncId, inv, new SimpleContainer(108)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "iron_chest_double"), () -> IRON_CHEST_DOUBLE);

        GOLD_CHEST_SINGLE = new MenuType<>((syncId, inv) ->
                new GoldChestMenu(GOLD_CHEST_SINGLE, syncId, inv, new SimpleContainer(81)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "gold_chest"), () -> GOLD_CHEST_SINGLE);

        GOLD_CHEST_DOUBLE = new MenuType<>((syncId, inv) ->
                new GoldChestMenu(GOLD_CHEST_DOUBLE, syncId, inv, new SimpleContainer(162)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "gold_chest_double"), () -> GOLD_CHEST_DOUBLE);

        DIAMOND_CHEST_SINGLE = new MenuType<>((syncId, inv) ->
                new DiamondChestMenu(DIAMOND_CHEST_SINGLE, syncId, inv, new SimpleContainer(135)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "diamond_chest"), () -> DIAMOND_CHEST_SINGLE);

        DIAMOND_CHEST_DOUBLE = new MenuType<>((syncId, inv) ->
                new DiamondChestMenu(DIAMOND_CHEST_DOUBLE, syncId, inv, new SimpleContainer(270)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "diamond_chest_double"), () -> DIAMOND_CHEST_DOUBLE);

        // The netherite single uses 270 slots, the same as the diamond double, and its double
        // reaches 540.
        NETHERITE_CHEST_SINGLE = new MenuType<>((syncId, inv) ->
                new NetheriteChestMenu(NETHERITE_CHEST_SINGLE, syncId, inv, new SimpleContainer(270)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "netherite_chest"), () -> NETHERITE_CHEST_SINGLE);

        NETHERITE_CHEST_DOUBLE = new MenuType<>((syncId, inv) ->
                new NetheriteChestMenu(NETHERITE_CHEST_DOUBLE, syncId, inv, new SimpleContainer(540)),
                FeatureFlags.DEFAULT_FLAGS);
        event.register(Registries.MENU, Identifier.fromNamespaceAndPath("in2bubble", "netherite_chest_double"), () -> NETHERITE_CHEST_DOUBLE);
    }
}
