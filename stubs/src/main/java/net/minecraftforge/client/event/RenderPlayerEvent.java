// Stand-in for Forge's RenderPlayerEvent: a player about to be drawn; cancelling Pre skips the vanilla renderer.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final Player player;
    private final float partialTick;

    public RenderPlayerEvent(Player player, float partialTick) {
        this.player = player;
        this.partialTick = partialTick;
    }

    public Player getEntity() {
        return player;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /**
     * A fresh stack on each call, unlike Forge's shared renderer stack.
     */
    public PoseStack getPoseStack() {
        return new PoseStack();
    }

    public MultiBufferSource getMultiBufferSource() {
        return new MultiBufferSource();
    }

    /**
     * Fixed here; Forge passes the renderer's light.
     */
    public int getPackedLight() {
        return 0xF000F0;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick) {
            super(player, partialTick);
        }
    }
}
