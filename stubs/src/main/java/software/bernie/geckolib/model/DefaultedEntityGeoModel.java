// Stand-in for GeckoLib's DefaultedEntityGeoModel: an entity model at geo/entity, textures/entity and animations/entity, with a head bone.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    public DefaultedEntityGeoModel(ResourceLocation asset, String headBone) {
        super(asset("geo/entity/", asset, ".geo.json"), asset("textures/entity/", asset, ".png"), asset("animations/entity/", asset, ".animation.json"));
        // GeckoLib loads nothing here and has no bone check; this stub fails at construction.
        if (!bones.contains(headBone)) throw new IllegalStateException("No bone '" + headBone + "' in " + model);
    }

    private static ResourceLocation asset(String folder, ResourceLocation asset, String suffix) {
        return new ResourceLocation(asset.namespace(), folder + asset.path() + suffix);
    }
}
