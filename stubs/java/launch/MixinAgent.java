// Stand-in for the launcher that Forge (ModLauncher) and Fabric (Knot) run: a java agent that boots the real Mixin
// and applies the mixin configs named by the MixinConfigs manifest entry to classes as they load.
package launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class MixinAgent {
    private static final String[] TRANSFORMED = {"com/lanlavia/", "de/rubixdev/", "net/minecraft/", "net/minecraftforge/",
        "net/fabricmc/", "com/mojang/", "com/terraformersmc/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        ClassLoader system = ClassLoader.getSystemClassLoader();
        for (URL url : Collections.list(system.getResources("META-INF/MANIFEST.MF"))) {
            try (var in = url.openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader != system || name == null) return null;
                for (String prefix : TRANSFORMED) {
                    if (!name.startsWith(prefix)) continue;
                    try {
                        String dotted = name.replace('/', '.');
                        return AgentMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                    } catch (Throwable t) {
                        // A mixin that fails to apply fails the run (the JVM would otherwise load the class untransformed)
                        t.printStackTrace();
                        Runtime.getRuntime().halt(1);
                    }
                }
                return null;
            }
        });
    }
}
