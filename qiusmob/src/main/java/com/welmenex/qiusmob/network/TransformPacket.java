/*
 * Lets a client ask to turn its transformed state on or off. The server applies the request only
 * for the bound player: the integer game rule under ModEvents.BINDING_PLAYER_KEY must be non-zero
 * and equal the hash of the sender's m_20148_ value. Otherwise the sender gets a message and
 * nothing changes.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.ModEvents;
import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.network.NetworkEvent;

public class TransformPacket {
    private final boolean transformed;

    public TransformPacket(boolean transformed) {
        this.transformed = transformed;
    }

    public TransformPacket(FriendlyByteBuf buf) {
        this.transformed = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(transformed);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // 变身只应该发生在"被选中变身玩家"身上
            // 检查当前被选中的玩家（GameRule Hash）
            ServerLevel level = player.m_284548_();
            // Holds the bound player's hash, or 0 when nobody is bound.
            int bindingHash = level.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY).m_46288_();
            int playerHash = player.m_20148_().hashCode();

            // Checked before the hash match, so a zero rule refuses every sender with the "none
            // bound" message.
            if (bindingHash == 0) {
                // 当前没有绑定任何玩家
                player.m_5661_(Component.m_237113_("§c§l【QiusMod】 §r当前没有绑定任何玩家！"), true);
                return;
            }
            // Only hashes are compared, so any sender whose hash equals the stored one is
            // accepted.
            if (bindingHash != playerHash) {
                // 不是被选中的玩家
                player.m_5661_(Component.m_237113_("§c§l【QiusMod】 §r你不是被选中的死亡君主！"), true);
                return;
            }

            // Applies the requested value as sent, true or false alike.
            PlayerConvertToQiusMob.setTransformed(player, transformed);
        });
        ctx.get().setPacketHandled(true);
    }
}
