/*
 * Draws the Death entity with GeckoLib, loading its model and animations from the qiusmob "death"
 * path and naming "head" as the head bone, with one fixed texture.
 */
package com.welmenex.qiusmob.client.render;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DeathRender extends GeoEntityRenderer<Death> {
    public DeathRender(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(
            ResourceLocation.fromNamespaceAndPath("qiusmob", "death"),
            "head"  // 头部骨骼
        ));
    }

    @Override
    public ResourceLocation getTextureLocation(Death animatable) {
        // Builds a new ResourceLocation on each call, naming the same file DeathPlayerRenderer
        // uses.
        return ResourceLocation.fromNamespaceAndPath("qiusmob", "textures/entity/death.png");
    }
}
