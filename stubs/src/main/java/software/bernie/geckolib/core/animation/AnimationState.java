// Stand-in for GeckoLib's AnimationState: what a controller's handler sees and sets.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    /**
     * No getAnimatable here, which GeckoLib's state offers.
     */
    private final T animatable;
    private final boolean moving;
    RawAnimation animation;

    public AnimationState(T animatable, boolean moving) {
        this.animatable = animatable;
        this.moving = moving;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }
}
