// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            // A list here; GeckoLib keys controllers by name, so duplicates replace.
            Collections.addAll(controllers, added);
            return this;
        }
    }
}
