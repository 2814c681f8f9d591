/*
 * Holds the client's key mappings for transforming, five skills and view mode, plus two locally
 * mirrored flags, and turns input into packets through NetworkHandler. Every second client tick it
 * folds five option bindings into forward, left and jumping values and sends a MovementPacket even
 * when nothing is held. On a key event it checks the transform key first, then the view-mode key,
 * and only then the skill keys, which are ignored while the local transform flag is false. Both
 * flags are flipped locally before sending, and setTransformed and setViewLocked let other code
 * overwrite them.
 */
package com.welmenex.qiusmob.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmenex.qiusmob.QiusMob;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 按键绑定类
 * 处理客户端按键注册和状态客户端暂存、以及发包，具体数值用服务端的
 */
@Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, value = Dist.CLIENT)
public class KeyBindings {

    /**
     * Category string passed to each of the seven mappings below.
     */
    public static final String KEY_CATEGORY = "key.category.qiusmob";

    // ==========================================
    // 客户端本地的变身状态，用于拦截技能按键
    // 初始状态为 false (未开启)
    // ==========================================
    private static boolean clientTransformState = false;

    // 客户端本地的视角锁定状态（默认为锁定状态）
    private static boolean clientViewLocked = true;

    // 移动包发送计数：用于限流
    private static int tickCounter = 0;

    /**
     * 全局变身键绑定 - 默认键为'R'
     */
    public static KeyMapping transformKey = new KeyMapping(
            "key.qiusmob.transform",
            InputConstants.Type.KEYSYM,
            82, // R
            KEY_CATEGORY
    );

    /**
     * 终极技能键 - 默认键为'O'
     */
    public static KeyMapping ultimateKey = new KeyMapping(
            "key.qiusmob.ultimate",
            InputConstants.Type.KEYSYM,
            79, // O
            KEY_CATEGORY
    );

    /**
     * 近战技能键 - 默认键为'N'
     */
    public static KeyMapping meleeKey = new KeyMapping(
            "key.qiusmob.melee",
            InputConstants.Type.KEYSYM,
            78, // N
            KEY_CATEGORY
    );

    /**
     * 跳跃技能键 - 默认键为'J'
     */
    public static KeyMapping leapKey = new KeyMapping(
            "key.qiusmob.leap",
            InputConstants.Type.KEYSYM,
            74, // J
            KEY_CATEGORY
    );

    /**
     * 范围技能键 - 默认键为'I'
     */
    public static KeyMapping aoeKey = new KeyMapping(
            "key.qiusmob.aoe",
            InputConstants.Type.KEYSYM,
            73, // I
            KEY_CATEGORY
    );

    /**
     * 附身技能键 - 默认键为'U'
     */
    public static KeyMapping possessKey = new KeyMapping(
            "key.qiusmob.possess",
            InputConstants.Type.KEYSYM,
            85, // U
            KEY_CATEGORY
    );

    /**
     * 视角模式切换键 - 默认键为'G'
     */
    public static KeyMapping viewModeKey = new KeyMapping(
            "key.qiusmob.view_mode",
            InputConstants.Type.KEYSYM,
            71, // G
            KEY_CATEGORY
    );

    /**
     * 注册按键绑定到Minecraft
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Registers all seven mappings in declaration order. Client.ModEvents.registerKeys
        // forwards the mod-bus event to this method.
        event.register(transformKey);
        event.register(ultimateKey);
        event.register(meleeKey);
        event.register(leapKey);       // J键 跳跃技能
        event.register(aoeKey);        // I键 范围技能
        event.register(possessKey);    // U键 附身技能
        event.register(viewModeKey);   // G键 视角模式切换
        System.out.println("[QiusMob] KeyBindings 注册完成");
    }

    // ==========================================
    // 提供方法更新本地变身状态
    // ==========================================
    public static void setTransformed(boolean state) {
        // Overwrites the flag that gates the skill keys in onKeyInput. Nothing is sent to the
        // server.
        clientTransformState = state;
    }

    /**
     * 更新客户端视角锁定状态
     */
    public static void setViewLocked(boolean locked) {
        // Changes only the local copy. Unlike the G-key path in onKeyInput, no ViewModePacket is
        // sent.
        clientViewLocked = locked;
    }

    /**
     * 获取客户端视角锁定状态
     */
    public static boolean isViewLocked() {
        // The flag starts true, so callers see locked mode until the first toggle or update.
        return clientViewLocked;
    }

    // ==========================================
    // 客户端按键监听逻辑
    // ==========================================

    /**
     * 客户端 tick：定期把移动输入发送给服务端
     */
    @SubscribeEvent
    public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
        // Ignoring the START phase makes this run once per tick. Without it the counter would
        // advance twice per tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no local player the method returns before the counter moves, so only ticks with a
        // player are counted.
        if (mc.f_91074_ == null) return;

        // 移动包限流：每 2 tick 发送一次
        tickCounter++;
        // Packets go out on even counts: 1 is skipped, 2 sent, 3 skipped, 4 sent. On overflow the
        // odd int maximum wraps to the even minimum, so the alternation carries on.
        if (tickCounter % 2 != 0) return;

        // Each axis sums two opposing bindings, so it is -1, 0 or 1. Holding both bindings of an
        // axis cancels it to 0.
        float forward = 0;
        float left = 0;
        boolean jumping = false;

        if (mc.f_91066_.f_92085_.m_90857_()) forward += 1.0f;
        if (mc.f_91066_.f_92087_.m_90857_()) forward -= 1.0f;
        if (mc.f_91066_.f_92086_.m_90857_()) left += 1.0f;
        if (mc.f_91066_.f_92088_.m_90857_()) left -= 1.0f;
        if (mc.f_91066_.f_92089_.m_90857_()) jumping = true;

        // 每 2 tick 无条件发送当前输入状态
        com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                new com.welmenex.qiusmob.network.MovementPacket(forward, left, jumping));
    }

    // ==========================================
    // 按键输入事件
    // ==========================================

    /**
     * 按键输入监听（处理其他功能键）
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Key events with no local player are dropped, including the transform and view keys.
        if (mc.f_91074_ == null) return;

        // 1. 全局开关：变身按键 R (总是优先监听)
        if (transformKey.m_90859_()) {
            // 切换本地状态
            clientTransformState = !clientTransformState;

            // 发送变身请求包给服务端
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(new com.welmenex.qiusmob.network.TransformPacket(clientTransformState));

            // The local flag flips before the server answers, so it can differ from the server's
            // state until setTransformed overwrites it.
            return; // 无论成功失败，按下R都结束Key事件处理
        }

        // ==========================================
        // 视角模式切换键 G
        // 切换锁定视角 <-> 自由视角
        // ==========================================
        if (viewModeKey.m_90859_()) {
            // This check sits above the transform gate, so view mode toggles whether or not the
            // player is transformed.
            clientViewLocked = !clientViewLocked;
            // 发送状态给服务端
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.ViewModePacket(clientViewLocked));
            // 在动作栏提示模式
            String modeName = clientViewLocked ? "§a【锁定模式】实体跟随玩家视角" : "§e【自由模式】实体AI自主行动";
            mc.f_91074_.m_5661_(Component.m_237113_(modeName), true);
            return;
        }

        // 2. 技能按键监听
        // 依靠本地的 clientTransformState 变量来拦截按键
        if (!clientTransformState) return;

        // 按O键：终极技能
        if (ultimateKey.m_90859_()) {
            // Each skill branch logs, sends a SkillPacket with a fixed string id, and returns. If
            // several checks succeed in one event, only the first in the order ultimate, melee,
            // leap, aoe, possess is sent.
            System.out.println("[QiusMob] 客户端发送技能: ultimate");
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.SkillPacket("ultimate"));
            return;
        }

        // 按N键：近战技能
        if (meleeKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: melee");
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.SkillPacket("melee"));
            return;
        }

        // 按J键：跳跃技能
        if (leapKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: leap");
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.SkillPacket("leap"));
            return;
        }

        // 按I键：范围技能
        if (aoeKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: aoe");
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.SkillPacket("aoe"));
            return;
        }

        // 按U键：附身技能
        if (possessKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: possess");
            com.welmenex.qiusmob.network.NetworkHandler.INSTANCE.sendToServer(
                    new com.welmenex.qiusmob.network.SkillPacket("possess"));
            // A key that matches none of the checks falls through and sends nothing.
            return;
        }
    }
}
