// Stand-in for GeckoLib's GeoModel: a model's geometry, texture and animation files, loaded from the class path; a missing one fails loudly.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public final ResourceLocation model, texture, animations;
    public final Set<String> bones = new HashSet<>();
    public final Set<String> animationNames;

    protected GeoModel(ResourceLocation model, ResourceLocation texture, ResourceLocation animations) {
        this.model = model;
        this.texture = texture;
        this.animations = animations;
        // GeckoLib reads these files from resource packs when rendering, but this stub parses them
        // from the class path in the constructor, so a missing or malformed file fails
        // construction.
        for (JsonElement geometry : read(model).getAsJsonArray("minecraft:geometry")) {
            for (JsonElement bone : geometry.getAsJsonObject().getAsJsonArray("bones")) bones.add(bone.getAsJsonObject().get("name").getAsString());
        }
        animationNames = read(animations).getAsJsonObject("animations").entrySet().stream().map(e -> e.getKey()).collect(java.util.stream.Collectors.toSet());
        if (GeoModel.class.getClassLoader().getResource(path(texture)) == null) throw new IllegalStateException("Missing texture " + texture);
    }

    public void checkAnimation(String name) {
        if (!animationNames.contains(name)) throw new IllegalStateException("No animation '" + name + "' in " + animations);
    }

    private static String path(ResourceLocation location) {
        return "assets/" + location.namespace() + "/" + location.path();
    }

    private static JsonObject read(ResourceLocation location) {
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path(location))) {
            if (in == null) throw new IllegalStateException("Missing GeckoLib file " + location);
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
