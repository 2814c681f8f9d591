// Stand-in for Forge's mod loader: finds mods by META-INF/mods.toml, reads their classes' annotations with ASM (no class is loaded to do so), builds each mod and fires the mod-bus events in Forge's order.
package net.minecraftforge.fml.loading;

import it.yuruni.dog.Dog;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.mcreator.theeyesareback.entity.EyeLingEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class FMLLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    public static final List<String> MOD_IDS = new ArrayList<>();

    public static void loadMods() throws Exception {
        registerGame();
        // All mods share this one mod bus; Forge gives each mod its own.
        IEventBus modBus = new EventBus();
        for (URL toml : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            // Only the first modId in each mods.toml is taken; Forge reads every mod entry in the
            // file.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
            if (modId.find()) MOD_IDS.add(modId.group(1));
            List<String[]> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root(toml.toURI()))) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) found.addAll(scan(Files.readAllBytes(file)));
            }
            for (String[] mod : found) {
                // A mod class must have a constructor taking the loading context; Forge also
                // accepts one with no parameters.
                if (mod[1].equals("mod")) Class.forName(mod[0]).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            }
            for (String[] subscriber : found) {
                if (subscriber[1].equals("subscriber") && subscriber[3].contains("CLIENT")) {
                    (subscriber[2].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(subscriber[0]));
                }
            }
        }
        // Registry events fire only for these three registries, where Forge posts one for each
        // registry.
        for (String registry : List.of("entity_type", "item", "creative_mode_tab")) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runWork();
        Minecraft mc = Minecraft.m_91087_();
        modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.rendererProviders));
        mc.rendererProviders.forEach((type, provider) -> mc.renderers.put(type, provider.create(mc.context)));
        modBus.post(new EntityRenderersEvent.AddLayers(mc.context));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.itemColors));
    }

    /** The game's own entity types, and those of the other two mods. */
    private static void registerGame() {
        Registry<EntityType<?>> types = Registry.named("entity_type");
        for (EntityType<?> type : List.of(EntityType.PLAYER, EntityType.ZOMBIE, Dog.DEVOURER_HEAD, EyeLingEntity.TYPE)) {
            types.entries.put(ResourceLocation.parse(type.id), type);
        }
        EntityType.ZOMBIE.attributes = Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23).m_22265_();
        Dog.DEVOURER_HEAD.attributes = Monster.m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22277_, 64).m_22265_();
        EyeLingEntity.TYPE.attributes = Monster.m_33035_().m_22265_();
    }

    private static Path root(URI toml) throws IOException {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened by an earlier mod in the same jar
            }
        }
        return Path.of(toml).getParent().getParent();
    }

    /** The class's @Mod and @Mod.EventBusSubscriber annotations: {class, "mod"|"subscriber", bus, dists}. */
    private static List<String[]> scan(byte[] bytes) {
        List<String[]> found = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) found.add(new String[] {name, "mod", "", ""});
                if (!descriptor.equals(SUBSCRIBER)) return null;
                String[] subscriber = {name, "subscriber", "FORGE", "CLIENT DEDICATED_SERVER"};
                found.add(subscriber);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String name, String descriptor, String value) {
                        subscriber[2] = value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        subscriber[3] = "";
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String name, String descriptor, String value) {
                                subscriber[3] += value + " ";
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found;
    }
}
