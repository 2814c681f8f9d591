/*
 * Sent from server to client after a form change; the client copies the flag into the KeyBindings
 * cache, with no sender or value checks.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.client.KeyBindings;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 形态同步包 (S→C)
 * 用于在服务端改变形态后通知客户端立即更新本地缓存
 */
public class TransformSyncPacket {
    private final boolean transformed;

    public TransformSyncPacket(boolean transformed) {
        this.transformed = transformed;
    }

    public TransformSyncPacket(FriendlyByteBuf buf) {
        this.transformed = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(transformed);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued so the cache is updated on the main thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            // 在客户端执行，更新按键本地变身状态缓存
            KeyBindings.setTransformed(transformed);
        });
        ctx.get().setPacketHandled(true);
    }
}
