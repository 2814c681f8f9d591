/*
 * Swaps a player's skin for the qiusmob death texture whenever
 * PlayerConvertToQiusMob.isTransformed reports the player as converted, and otherwise falls back
 * to the normal player renderer's choice.
 */
package com.welmenex.qiusmob.client.render;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

public class DeathPlayerRenderer extends PlayerRenderer {
    /**
     * Built once and shared by every render call, so transformed players get the same instance
     * each time.
     */
    private static final ResourceLocation DEATH_TEXTURE =
        new ResourceLocation("qiusmob", "textures/entity/death.png");

    public DeathPlayerRenderer(EntityRendererProvider.Context context) {
        super(context, true);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        if (PlayerConvertToQiusMob.isTransformed(player)) {
            return DEATH_TEXTURE;
        }
        return super.m_5478_(player);
    }
}
