// Stand-in for Minecraft's SpriteSet (not the game): a particle type's sprites, by id, the first at age 0 on to the last.
package net.minecraft.client.particle;

import net.minecraft.resources.Identifier;

public interface SpriteSet {
    Identifier get(int age, int lifetime);

    default Identifier first() {
        return get(0, 1);
    }
}
