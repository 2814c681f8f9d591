package com.welmenex.qiusmob.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmenex.qiusmob.QiusMob;
import com.welmenex.qiusmob.network.MovementPacket;
import com.welmenex.qiusmob.network.NetworkHandler;
import com.welmenex.qiusmob.network.SkillPacket;
import com.welmenex.qiusmob.network.TransformPacket;
import com.welmenex.qiusmob.network.ViewModePacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, value = Dist.CLIENT)
public class KeyBindings {

    public static final String KEY_CATEGORY = "key.category.qiusmob";

    // 按键注册
    public static KeyMapping transformKey = new KeyMapping("key.qiusmob.transform", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, KEY_CATEGORY);
    public static KeyMapping ultimateKey = new KeyMapping("key.qiusmob.ultimate", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, KEY_CATEGORY);
    public static KeyMapping meleeKey = new KeyMapping("key.qiusmob.melee", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, KEY_CATEGORY);
    public static KeyMapping leapKey = new KeyMapping("key.qiusmob.leap", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, KEY_CATEGORY);
    public static KeyMapping aoeKey = new KeyMapping("key.qiusmob.aoe", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I, KEY_CATEGORY);
    public static KeyMapping possessKey = new KeyMapping("key.qiusmob.possess", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_U, KEY_CATEGORY);
    public static KeyMapping viewModeKey = new KeyMapping("key.qiusmob.view_mode", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, KEY_CATEGORY);

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(transformKey);
        event.register(ultimateKey);
        event.register(meleeKey);
        event.register(leapKey);
        event.register(aoeKey);
        event.register(possessKey);
        event.register(viewModeKey);
        System.out.println("[QiusMob] KeyBindings 注册完成");
    }

    private static boolean clientTransformState = false;
    private static boolean clientViewLocked = true;

    public static void setTransformed(boolean state) {
        clientTransformState = state;
    }

    public static void setViewLocked(boolean locked) {
        clientViewLocked = locked;
    }

    public static boolean isViewLocked() {
        return clientViewLocked;
    }

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        tickCounter++;
        // 每2 tick 发送一次
        if (tickCounter % 2 != 0) return;

        float forward = 0.0F;
        float left = 0.0F;
        boolean jumping = false;

        // 直接检测移动 KeyMapping
        if (mc.f_91066_.f_92085_.m_90857_()) forward += 1.0F;       // W
        if (mc.f_91066_.f_92087_.m_90857_()) forward -= 1.0F;       // S
        if (mc.f_91066_.f_92086_.m_90857_()) left += 1.0F;          // A
        if (mc.f_91066_.f_92088_.m_90857_()) left -= 1.0F;          // D
        if (mc.f_91066_.f_92089_.m_90857_()) jumping = true;        // Space

        // 调试日志
        System.out.println("[QiusMob] 客户端检测: forward=" + forward
                + ", left=" + left + ", jumping=" + jumping + " (tick=" + tickCounter + ")");

        NetworkHandler.INSTANCE.sendToServer(new MovementPacket(forward, left, jumping));
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (transformKey.m_90859_()) {
            clientTransformState = !clientTransformState;
            NetworkHandler.INSTANCE.sendToServer(new TransformPacket(clientTransformState));
            return;
        }

        if (viewModeKey.m_90859_()) {
            clientViewLocked = !clientViewLocked;
            NetworkHandler.INSTANCE.sendToServer(new ViewModePacket(clientViewLocked));
            mc.f_91074_.m_5661_(
                    net.minecraft.network.chat.Component.m_237113_(
                            clientViewLocked ? "§a【锁定模式】实体跟随玩家视角" : "§e【自由模式】实体AI自主行动"
                    ),
                    true
            );
            return;
        }

        // 技能按键仅在变身状态下生效
        if (!clientTransformState) return;

        if (ultimateKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: ultimate");
            NetworkHandler.INSTANCE.sendToServer(new SkillPacket("ultimate"));
            return;
        }
        if (meleeKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: melee");
            NetworkHandler.INSTANCE.sendToServer(new SkillPacket("melee"));
            return;
        }
        if (leapKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: leap");
            NetworkHandler.INSTANCE.sendToServer(new SkillPacket("leap"));
            return;
        }
        if (aoeKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: aoe");
            NetworkHandler.INSTANCE.sendToServer(new SkillPacket("aoe"));
            return;
        }
        if (possessKey.m_90859_()) {
            System.out.println("[QiusMob] 客户端发送技能: possess");
            NetworkHandler.INSTANCE.sendToServer(new SkillPacket("possess"));
        }
    }
}
