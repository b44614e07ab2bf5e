// Stand-in for Forge 1.20.1's ModLoadingContext: extension points, and configs bound to serverconfig/<file> under the run directory
// (the "host.gameDir" property, default "run").
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    public final Map<String, ForgeConfigSpec> configs = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    public <T> T getExtensionPoint(Class<T> point) {
        return point.cast(extensionPoints.get(point).get());
    }

    /**
     * Type is ignored: every spec binds at once under serverconfig, unlike Forge, which picks the
     * location by type.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.put(fileName, spec);
        spec.bind(Path.of(System.getProperty("host.gameDir", "run"), "serverconfig", fileName));
    }
}
