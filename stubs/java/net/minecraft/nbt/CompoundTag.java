// Stand-in for Minecraft 1.20.1's CompoundTag: named string values, equal when their contents are.
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag {
    private final TreeMap<String, String> values = new TreeMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Prints Java's map form {k=v}, not the game's SNBT text.
     */
    @Override
    public String toString() {
        return values.toString();
    }
}
