// Stand-in for Minecraft's Component (not the game): literal or translated text, read from
// assets/<namespace>/lang/en_us.json, where the namespace is the key's second part.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();
    private final String text;
    private final boolean translatable;
    private final Style style;

    private Component(String text, boolean translatable, Style style) {
        this.text = text;
        this.translatable = translatable;
        this.style = style;
    }

    public static Component literal(String text) {
        return new Component(text, false, Style.EMPTY);
    }

    public static Component translatable(String key) {
        return new Component(key, true, Style.EMPTY);
    }

    public Component withStyle(UnaryOperator<Style> styler) {
        return new Component(text, translatable, styler.apply(style));
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        if (!translatable) return text;
        String[] parts = text.split("\\.");
        // The file is chosen by the key's second dot-separated part, so container.inventory is
        // looked up in assets/inventory, while the game merges every namespace's language files
        // into one table.
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, Component::loadLanguage).getOrDefault(text, text);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), HashMap.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
