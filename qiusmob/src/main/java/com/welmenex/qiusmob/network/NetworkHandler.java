/*
 * Creates the mod's single network channel and registers each packet class with its encoder, its
 * buffer-reading constructor and its handler, so both sides can turn messages into objects and
 * back.
 */
package com.welmenex.qiusmob.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * A peer is accepted only when its protocol string equals "1", checked the same way for client
     * and server.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("qiusmob", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each registration takes the current value and increments it, so the six packets get ids 0 to
     * 5 in the order register lists them; reordering the calls changes every later id, and the
     * counter is never reset.
     */
    private static int id = 0;

    /**
     * 注册所有网络包
     */
    public static void register() {
        // 玩家自行切换形态请求 (C→S)
        INSTANCE.registerMessage(
                id++,
                TransformPacket.class,
                TransformPacket::encode,
                TransformPacket::new,
                TransformPacket::handle
        );

        // 技能释放请求 (C→S)
        INSTANCE.registerMessage(
                id++,
                SkillPacket.class,
                SkillPacket::encode,
                SkillPacket::new,
                SkillPacket::handle
        );

        // 形态状态同步 (S→C)
        INSTANCE.registerMessage(
                id++,
                TransformSyncPacket.class,
                TransformSyncPacket::encode,
                TransformSyncPacket::new,
                TransformSyncPacket::handle
        );

        // 数据同步
        INSTANCE.registerMessage(
            id++,
            SyncPacket.class,
            SyncPacket::encode,
            SyncPacket::new,
            SyncPacket::handle
        );

        // 移动输入 (C→S)
        INSTANCE.registerMessage(
            id++,
            MovementPacket.class,
            MovementPacket::encode,
            MovementPacket::new,
            MovementPacket::handle
        );

        // 视角模式同步
        INSTANCE.registerMessage(
            id++,
            ViewModePacket.class,
            ViewModePacket::encode,
            ViewModePacket::new,
            ViewModePacket::handle
    );
}
}
