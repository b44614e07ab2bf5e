// Stand-in for Forge 1.20.1's ForgeConfigSpec: values with defaults under dotted paths, saved as "path = json value" lines
// and read back from the same file when bound.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.Gson;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private static final Gson GSON = new Gson();
    private final Map<String, ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public void bind(Path file) {
        this.file = file;
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                String[] parts = line.split(" = ", 2);
                ConfigValue<?> value = parts.length == 2 ? values.get(parts[0]) : null;
                if (value != null) value.read(parts[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        values.forEach((path, value) -> out.append(path).append(" = ").append(GSON.toJson(value.get())).append('\n'));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void read(String json) {
            value = (T) GSON.fromJson(json, defaultValue instanceof List ? List.class : defaultValue.getClass());
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) {
            super(defaultValue);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            values.put(String.join(".", full), value);
            return value;
        }

        /**
         * Lines are dropped here; Forge attaches them as comments to the next entry in the saved
         * file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        /**
         * min and max are ignored, unlike Forge, which corrects an out-of-range value to the
         * default.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue));
        }

        /**
         * The validator is ignored, unlike Forge, which rejects a stored list whose elements fail
         * it.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(name, new ConfigValue<List<? extends T>>(defaultValue));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, new ForgeConfigSpec(values));
        }
    }
}
