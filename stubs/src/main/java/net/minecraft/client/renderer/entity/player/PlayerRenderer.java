// Stand-in for Minecraft's PlayerRenderer: draws a player model with the player's own skin.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private final boolean slim;

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context);
        this.slim = slim;
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // The skin path is built from the name here; Minecraft takes the texture from the player's
        // skin info.
        return new ResourceLocation("minecraft", "skins/" + player.m_7755_().getString().toLowerCase());
    }

    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        show(player, (slim ? "slim" : "wide") + " player model, texture " + m_5478_(player));
    }
}
