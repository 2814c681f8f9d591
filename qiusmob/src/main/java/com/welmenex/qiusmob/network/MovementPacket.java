/*
 * Carries a client's movement input, a forward value, a sideways value and a jump flag, to the
 * server, where handle clamps both values and stores them for the sending player in
 * PlayerMovementState.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.player.PlayerMovementState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MovementPacket {
    private final float forward;
    private final float left;
    private final boolean jumping;

    public MovementPacket(float forward, float left, boolean jumping) {
        this.forward = forward;
        this.left = left;
        this.jumping = jumping;
    }

    /**
     * Reads two floats then a boolean, the same order encode writes them; changing one without the
     * other misaligns the fields.
     */
    public MovementPacket(FriendlyByteBuf buf) {
        this.forward = buf.readFloat();
        this.left = buf.readFloat();
        this.jumping = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(forward);
        buf.writeFloat(left);
        buf.writeBoolean(jumping);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                PlayerMovementState.set(player.m_20148_(), clampImpulse(forward), clampImpulse(left), jumping);
            }
        });
        // Marked handled straight away; the queued store runs later.
        ctx.get().setPacketHandled(true);
    }

    /**
     * NaN or infinity becomes 0; other values are limited to -1..1, so 2.5 gives 1.0 and -0.3
     * stays -0.3.
     */
    private static float clampImpulse(float value) {
        if (!Float.isFinite(value)) {
            return 0.0F;
        }
        return Math.max(-1.0F, Math.min(1.0F, value));
    }
}
