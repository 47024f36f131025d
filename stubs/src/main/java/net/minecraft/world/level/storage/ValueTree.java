// Stand-in for Minecraft's saved-data trees (not the game): one small map-backed tree that is
// written as a ValueOutput and read back as a ValueInput.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValueTree implements ValueOutput, ValueInput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ValueTree addChild(String key) {
        ValueTree child = new ValueTree();
        ((List<ValueTree>) values.computeIfAbsent(key, k -> new ArrayList<ValueTree>())).add(child);
        return child;
    }

    @Override
    public void discard(String key) {
        values.remove(key);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Integer value ? value : fallback;
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String value ? value : fallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ValueTree> childrenListOrEmpty(String key) {
        return values.get(key) instanceof List<?> list ? (List<ValueTree>) list : List.of();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
