// Stand-in for Minecraft 1.20.1's registries: ids to objects, filled by the start or a test, with tags bound the same way.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(String name) {
        this.key = new ResourceKey<>(new ResourceLocation(name));
    }

    /**
     * Registering works at any time here, while Minecraft freezes its registries after startup and
     * refuses new entries.
     */
    public <V extends T> V register(String id, V value) {
        byId.put(new ResourceLocation(id), value);
        ids.put(value, new ResourceLocation(id));
        return value;
    }

    @SafeVarargs
    public final void bindTag(String tag, T... values) {
        tags.computeIfAbsent(TagKey.m_203882_(key, new ResourceLocation(tag)), t -> new HashSet<>()).addAll(List.of(values));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    /**
     * An unregistered value gives null here; Minecraft's item and block registries are defaulted
     * and give minecraft:air.
     */
    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    public Set<ResourceLocation> m_6566_() {
        return byId.keySet();
    }

    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
