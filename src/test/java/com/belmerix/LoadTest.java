/*
 * Checks what the in2bubble mod registers and ships once the game is booted: which ids exist under
 * its namespace, the chest items' fire resistance and display name, their creative-tab placement,
 * and the pickaxe tag and loot tables read as class-path resources. TIERS holds the four tier
 * names that chest ids are built from, and every registry comparison goes through modIds.
 */
package com.belmerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadTest {
    static final List<String> TIERS = List.of("iron", "gold", "diamond", "netherite");

    @BeforeAll
    static void boot() throws Exception {
        // Runs once before all tests, so registries and items are filled before any assertion
        // reads them.
        StandInLauncher.load();
    }

    /**
     * Keeps only ids in the in2bubble namespace and returns their paths as a set. For example,
     * in2bubble:iron_chest gives iron_chest, vanilla ids are dropped, and comparisons ignore
     * order.
     */
    static Set<String> modIds(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("in2bubble"))
                .map(id -> id.getPath()).collect(Collectors.toSet());
    }

    // Each registry gets its in2bubble entries, and only the netherite item resists fire.
    @Test
    void registersEveryEntry() {
        // Set equality means that a missing or extra in2bubble id in the block, item or
        // block-entity registry fails the test.
        Set<String> chests = TIERS.stream().map(t -> t + "_chest").collect(Collectors.toSet());
        assertEquals(chests, modIds(BuiltInRegistries.BLOCK));
        assertEquals(chests, modIds(BuiltInRegistries.ITEM));
        assertEquals(chests, modIds(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        // Particle types and menus are pinned only by count; of their names, only
        // netherite_chest_double is checked.
        assertEquals(8, modIds(BuiltInRegistries.PARTICLE_TYPE).size());
        assertEquals(8, modIds(BuiltInRegistries.MENU).size());
        assertTrue(modIds(BuiltInRegistries.MENU).contains("netherite_chest_double"));
        assertTrue(In2bubble.NETHERITE_CHEST_ITEM.isFireResistant());
        assertFalse(In2bubble.DIAMOND_CHEST_ITEM.isFireResistant());
        assertEquals("Iron Chest", new net.minecraft.world.item.ItemStack(In2bubble.IRON_CHEST_ITEM).getHoverName().getString());
    }

    // The four chest items go to the functional-blocks tab and to no other.
    @Test
    void chestsOnlyInFunctionalBlocksTab() {
        List<Item> chests = List.of(In2bubble.IRON_CHEST_ITEM, In2bubble.GOLD_CHEST_ITEM,
                In2bubble.DIAMOND_CHEST_ITEM, In2bubble.NETHERITE_CHEST_ITEM);
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            boolean functional = tab.key().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS);
            // List equality, so the functional tab must show the four chests in exactly this order
            // and every other tab must show nothing; the tab key becomes the failure message.
            assertEquals(functional ? chests : List.of(), tab.getDisplayItems(), tab.key().toString());
        }
    }

    // Every chest needs a pickaxe and has a loot table that drops itself.
    @Test
    void chestsDropThemselvesWithAPickaxe() throws Exception {
        ClassLoader resources = LoadTest.class.getClassLoader();
        // The tag file is read as plain text, and the check below is a substring search for the
        // quoted id, not a JSON parse.
        String pickaxe = new String(resources.getResourceAsStream("data/minecraft/tags/block/mineable/pickaxe.json").readAllBytes());
        for (String tier : TIERS) {
            assertTrue(BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.Identifier.fromNamespaceAndPath("in2bubble", tier + "_chest"))
                    .properties().requiresCorrectToolForDrops);
            assertTrue(pickaxe.contains("\"in2bubble:" + tier + "_chest\""));
            var table = resources.getResourceAsStream("data/in2bubble/loot_table/blocks/" + tier + "_chest.json");
            assertNotNull(table, tier);
            // This is also a text match, so it depends on the exact spacing after the colon in the
            // loot table file.
            assertTrue(new String(table.readAllBytes()).contains("\"name\": \"in2bubble:" + tier + "_chest\""));
        }
    }
}
