// Stand-in for Minecraft's EntityRenderer: "draws" an entity by printing a [render] line when what is drawn changes.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    private static final Map<Integer, String> SHOWN = new HashMap<>();

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Draws nothing here: it prints the texture only when it changes, unlike Minecraft, which
     * renders every frame.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        show(entity, "texture " + m_5478_(entity));
    }

    protected static void show(Entity entity, String what) {
        String line = entity.m_7755_().getString() + " #" + entity.id + ": " + what;
        if (!line.equals(SHOWN.put(entity.id, line))) Minecraft.print("[render]", line);
    }
}
