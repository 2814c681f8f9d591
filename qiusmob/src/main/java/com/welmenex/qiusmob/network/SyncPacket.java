/*
 * Carries a server-to-client message for possession: a position, two rotations, an eye height and
 * a possessing flag. The buffer constructor must read the fields in exactly the order encode
 * writes them, so the two change together. On the client, handle queues work for the main thread
 * that moves the local player and then sets or restores its eye height through IEyeHeightSetter.
 * The cast succeeds only if the player class implements that interface. handle never reads yRot or
 * xRot.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.api.IEyeHeightSetter;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 数据同步包 (S→C)
 * 夺舍时把目标的位置和眼睛高度同步给客户端，解除时恢复客户端的眼睛高度
 */
public class SyncPacket {
    private final double x;
    private final double y;
    private final double z;
    // The server sends 0 for both; the client keeps its own view direction.
    private final float yRot;
    private final float xRot;
    /**
     * Used only when possessing is true; a release packet's value is ignored.
     */
    private final float eyeHeight;
    private final boolean possessing;

    public SyncPacket(double x, double y, double z, float yRot, float xRot, float eyeHeight, boolean possessing) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.eyeHeight = eyeHeight;
        this.possessing = possessing;
    }

    /**
     * Reads three doubles, three floats and then the boolean, mirroring encode.
     */
    public SyncPacket(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yRot = buf.readFloat();
        this.xRot = buf.readFloat();
        this.eyeHeight = buf.readFloat();
        this.possessing = buf.readBoolean();
    }

    /**
     * Layout: 3 doubles × 8 bytes + 3 floats × 4 bytes + 1 boolean byte = 37 bytes per packet.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yRot);
        buf.writeFloat(xRot);
        buf.writeFloat(eyeHeight);
        buf.writeBoolean(possessing);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在客户端执行：移动本地玩家并设置或恢复眼睛高度
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // There is no local player before a world is joined, and the move is then skipped.
            if (player == null) return;
            player.m_6034_(x, y, z);
            // PossessionTest relies on this branch: the client player takes the mob's eye height
            // while possessing and is back at 1.62 after release.
            if (possessing) {
                ((IEyeHeightSetter) player).setEyeHeight(eyeHeight);
            } else {
                ((IEyeHeightSetter) player).resetEyeHeight();
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
