// Stand-in for GeckoLib's AnimationController: asks its handler each frame which animation plays.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public final String name;
    private final T animatable;
    private final AnimationStateHandler<T> handler;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    /** The animation playing this frame, or null when the handler stops. */
    public RawAnimation process(boolean moving) {
        AnimationState<T> state = new AnimationState<>(animatable, moving);
        return handler.handle(state) == PlayState.STOP ? null : state.animation;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
