// Stand-in for GeckoLib's GeoEntityRenderer: "draws" an animated entity by printing its model, texture and playing animation.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return model.texture;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return getTextureLocation(entity);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        Vec3 motion = entity.m_20184_();
        boolean moving = Math.hypot(motion.f_82479_, motion.f_82481_) > 0.01;
        List<String> playing = new ArrayList<>();
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().controllers) {
            RawAnimation animation = controller.process(moving);
            if (animation == null) continue;
            animation.names.forEach(model::checkAnimation);
            playing.addAll(animation.names);
        }
        // Nothing is drawn, unlike GeckoLib, which renders the baked model; this stub only passes
        // show a line of text naming the model, the texture and the playing animations.
        show(entity, "model " + model.model + ", texture " + m_5478_(entity) + ", animation " + String.join(" ", playing));
    }
}
