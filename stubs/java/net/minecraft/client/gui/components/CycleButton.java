// Stand-in for Minecraft 1.20.1's CycleButton: a click moves to the next value and calls back.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    private final List<T> values;
    private final Function<T, Component> names;
    private final Component label;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder, OnValueChange<T> onChange) {
        super(x, y, width, height, label);
        this.values = builder.values;
        this.names = builder.names;
        this.label = label;
        this.onChange = onChange;
        this.value = builder.initial;
        m_93666_(Component.m_237113_(label.getString() + ": " + names.apply(value).getString()));
    }

    public static Builder<Boolean> m_168896_(Component on, Component off) {
        return new Builder<>(List.of(true, false), value -> value ? on : off);
    }

    /**
     * A click always steps forward here, wrapping from the last value to the first; in Minecraft,
     * holding shift steps back one value.
     */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        value = values.get((values.indexOf(value) + 1) % values.size());
        m_93666_(Component.m_237113_(label.getString() + ": " + names.apply(value).getString()));
        onChange.m_168965_(this, value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final Function<T, Component> names;
        private T initial;

        Builder(List<T> values, Function<T, Component> names) {
            this.values = values;
            this.names = names;
            this.initial = values.get(0);
        }

        public Builder<T> m_168948_(T initial) {
            this.initial = initial;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component label, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, label, this, onChange);
        }
    }
}
