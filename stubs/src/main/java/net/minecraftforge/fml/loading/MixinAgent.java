// Stand-in for the game launcher's Mixin bootstrap: a Java agent that applies the named mixin config with the real Mixin library.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.throwables.IllegalClassLoadError;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String config, Instrumentation inst) {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        // Always the client side here; the launcher's service reports the side the game actually
        // runs on.
        env.setSide(MixinEnvironment.Side.CLIENT);
        env.setObfuscationContext("searge");
        MixinAgentService service = (MixinAgentService) MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || isLibrary(name)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                    return result == bytes ? null : result;
                } catch (IllegalClassLoadError e) {
                    // A mixin class loaded by name; the JVM then loads it as it is.
                    System.err.println(e.getMessage());
                    return null;
                } catch (Throwable t) {
                    // The JVM would drop this silently and load the class without its mixins.
                    System.err.println("Mixin failed to transform " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean isLibrary(String name) {
        return name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                || name.startsWith("com/google/") || name.startsWith("org/apache/logging/");
    }
}
