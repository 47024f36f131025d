// Stand-in for Minecraft's vanilla sounds (not the game): those the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Sounds are built here but never registered, unlike vanilla, which registers each one in the
 * sound-event registry; the two armour sounds are direct holders rather than the registry's
 * reference holders.
 */
public final class SoundEvents {
    public static final SoundEvent CHEST_OPEN = of("block.chest.open");
    public static final SoundEvent CHEST_CLOSE = of("block.chest.close");
    public static final SoundEvent IRON_DOOR_OPEN = of("block.iron_door.open");
    public static final SoundEvent IRON_DOOR_CLOSE = of("block.iron_door.close");
    public static final SoundEvent IRON_TRAPDOOR_OPEN = of("block.iron_trapdoor.open");
    public static final SoundEvent IRON_TRAPDOOR_CLOSE = of("block.iron_trapdoor.close");
    public static final SoundEvent COPPER_TRAPDOOR_OPEN = of("block.copper_trapdoor.open");
    public static final SoundEvent COPPER_TRAPDOOR_CLOSE = of("block.copper_trapdoor.close");
    public static final SoundEvent COPPER_CHEST_OPEN = of("block.copper_chest.open");
    public static final SoundEvent COPPER_CHEST_CLOSE = of("block.copper_chest.close");
    public static final SoundEvent METAL_PRESSURE_PLATE_CLICK_ON = of("block.metal_pressure_plate.click_on");
    public static final SoundEvent METAL_PRESSURE_PLATE_CLICK_OFF = of("block.metal_pressure_plate.click_off");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GOLD = Holder.direct(of("item.armor.equip_gold"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(of("item.armor.equip_netherite"));
    public static final SoundEvent ENDER_CHEST_OPEN = of("block.ender_chest.open");
    public static final SoundEvent ENDER_CHEST_CLOSE = of("block.ender_chest.close");
    public static final SoundEvent BEACON_POWER_SELECT = of("block.beacon.power_select");
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = of("block.beacon.deactivate");
    public static final SoundEvent NETHERITE_BLOCK_PLACE = of("block.netherite_block.place");
    public static final SoundEvent NETHERITE_BLOCK_BREAK = of("block.netherite_block.break");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = of("block.respawn_anchor.charge");
    public static final SoundEvent RESPAWN_ANCHOR_DEPLETE = of("block.respawn_anchor.deplete");
    public static final SoundEvent UI_BUTTON_CLICK = of("ui.button.click");

    private SoundEvents() {
    }

    private static SoundEvent of(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
