// Stand-in for Minecraft 1.20.1's Holder: a registered value that can be asked for its tags.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag);

    record Reference<T>(Registry<T> registry, T value) implements Holder<T> {
        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return registry.isInTag(tag, value);
        }
    }
}
