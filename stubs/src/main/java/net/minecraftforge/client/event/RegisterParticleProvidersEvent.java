// Stand-in for Forge's RegisterParticleProvidersEvent (not the game): a mod-bus event; each provider gets the sprites its particles/<name>.json names.
package net.minecraftforge.client.event;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterParticleProvidersEvent {
    public static EventBus<RegisterParticleProvidersEvent> getBus(BusGroup group) {
        return EventBus.create(group, RegisterParticleProvidersEvent.class);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        try (InputStream in = Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream(path), path)) {
            List<String> sprites = (List<String>) new Gson().fromJson(new InputStreamReader(in), Map.class).get("textures");
            // The sprite index is min(age * size / lifetime, size - 1); with 4 sprites, lifetime 8
            // and age 4 that gives 2, where the game's age * (size - 1) / lifetime gives 1.
            Minecraft.getInstance().particleProviders.put(type, registration.apply((age, lifetime) ->
                    Identifier.parse(sprites.get(Math.min(age * sprites.size() / lifetime, sprites.size() - 1)))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
