/*
 * Carries one boolean, the view-lock state, from client to server in a single byte. On the server
 * thread, handle passes it to PlayerConvertToQiusMob.setViewMode for the sending player.
 * PossessionTest shows that locked mode steers the possessed mob and free mode leaves it to its
 * own AI.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 视角模式同步包 (C→S)
 * 客户端按下视角切换键后，把锁定/自由状态告诉服务端
 */
public class ViewModePacket {
    private final boolean locked;

    public ViewModePacket(boolean locked) {
        this.locked = locked;
    }

    public ViewModePacket(FriendlyByteBuf buf) {
        this.locked = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(locked);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet without a sending player is dropped.
            if (player != null) {
                PlayerConvertToQiusMob.setViewMode(player, locked);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
