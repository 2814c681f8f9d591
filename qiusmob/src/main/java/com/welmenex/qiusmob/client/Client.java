package com.welmenex.qiusmob.client;

import com.welmenex.qiusmob.EntityRegister;
import com.welmenex.qiusmob.QiusMob;
import com.welmenex.qiusmob.client.render.DeathRender;
import com.welmenex.qiusmob.item.EntityEggs;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件处理类
 * 处理实体渲染器注册和物品颜色注册
 */
public class Client {

    /**
     * 客户端游戏事件 - 替换变身后玩家的渲染
     */
    @Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, value = Dist.CLIENT)
    public static class GameEvents {
        // 存储每个玩家的专用渲染器，避免重复创建
        private static final java.util.Map<java.util.UUID, com.welmenex.qiusmob.client.render.DeathPlayerRenderer> DEATH_RENDERERS = new java.util.HashMap<>();

        /**
         * 标记是否正在自己渲染，防止被自己拦截（递归）
         */
        private static boolean isRendering = false;

        /**
         * 玩家渲染 Pre 事件监听 - 用于替换变身后的玩家模型
         * @param event RenderPlayerEvent.Pre 事件
         */
        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            Player player = event.getEntity();
            java.util.UUID uuid = player.m_20148_();

            // 检查玩家是否处于变身状态
            boolean isTransformed = com.welmenex.qiusmob.player.PlayerConvertToQiusMob.isTransformed(player);

            // 如果没变身，清除该玩家的渲染器，并放行（使用原版皮肤）
            if (!isTransformed) {
                // Dropping the cached renderer here means the next transformation builds a fresh
                // DeathPlayerRenderer from the current context. While a player stays transformed,
                // the map holds one renderer per UUID.
                DEATH_RENDERERS.remove(uuid);
                return;
            }

            // 通过 ServerLevel 访问 Gamerules
            if ((net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer() != null ? net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().m_129783_() : player.m_9236_()) instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                // The rule is read from the integrated server's overworld, which the client reaches
                // in single-player. With no server in this process the block is skipped, and the
                // skin replacement goes ahead regardless of the rule.
                net.minecraft.world.level.GameRules.BooleanValue rule = serverLevel.m_46469_().m_46170_(com.welmenex.qiusmob.ModEvents.ENABLE_SKIN_REPLACE_KEY);

                // 如果 GameRule 关闭，放行（使用原版皮肤）
                if (!rule.m_46223_()) {
                    return;
                }
            }

            // 防止递归：如果当前已经在自定义渲染流程中，直接返回放行
            if (isRendering) {
                // If the custom render below raises this event again, the nested event passes
                // through to vanilla rendering instead of recursing.
                return;
            }

            // 获取渲染上下文（必须在 AddLayers 事件中缓存过）
            EntityRendererProvider.Context context = ModEvents.getContext();
            // This is null until AddLayers has fired at least once. Until then the player renders
            // with the vanilla model.
            if (context == null) {
                return; // 如果上下文未准备好，回退到原版渲染
            }

            // 转换为 AbstractClientPlayer（客户端专用玩家类）
            AbstractClientPlayer abstractPlayer = (AbstractClientPlayer) player;

            // 获取或创建该玩家的专用渲染器
            var renderer = DEATH_RENDERERS.get(uuid);
            // Renderers are created lazily, one per UUID, and reused on every later frame.
            if (renderer == null) {
                renderer = new com.welmenex.qiusmob.client.render.DeathPlayerRenderer(context);
                DEATH_RENDERERS.put(uuid, renderer);
            }

            // 取消原版渲染
            event.setCanceled(true);

            // 标记开始渲染
            isRendering = true;
            // Cancellation happens before the call, so if the render throws, this frame still
            // skips the vanilla render. The finally block clears the flag. Without it, one
            // exception would leave isRendering true and disable the custom render for good. Yaw
            // is passed as 0 and the partial tick is the event's.
            try {
                // 使用我们自定义的渲染器渲染玩家
                // 注意：这里使用原版的 render 方法签名
                renderer.m_7392_(
                        abstractPlayer,
                        0.0f,  // entityYaw
                        event.getPartialTick(),  // partialTicks
                        event.getPoseStack(),
                        event.getMultiBufferSource(),
                        event.getPackedLight()
                );
            } finally {
                isRendering = false;
            }
        }
    }

    /**
     * 内部静态类 - 负责在模组总线注册实体渲染器
     */
    @Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {

        // 用于缓存渲染注册时的上下文，供渲染拦截时使用
        private static EntityRendererProvider.Context cachedContext;

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(EntityRegister.DEATH.get(), DeathRender::new);
        }

        /**
         * 按键注册事件在模组总线上发布，交给 KeyBindings 注册按键
         */
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            KeyBindings.registerKeys(event);
        }

        /**
         * AddLayers 事件 - 缓存渲染上下文
         */
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // This is overwritten each time AddLayers fires. Renderers already cached in
            // DEATH_RENDERERS keep the context they were built with.
            cachedContext = event.getContext();
        }

        /**
         * 注册物品颜色处理器 - 设置实体蛋的颜色
         */
        @SubscribeEvent
        public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
            event.register(
                (stack, tintIndex) -> {
                    // 0 图层：底色
                    if (tintIndex == 0) {
                        // Tint indices 0 and 1 are the egg's two layers. Any other index returns
                        // white, which leaves the texture untinted.
                        return 0x5A0F1B;  // 深红色（底色）
                    }
                    // 1 图层：斑点色
                    else if (tintIndex == 1) {
                        return 0xC41A22;  // 红色（斑点色）
                    }
                    return 0xFFFFFF;  // 默认白色
                },
                EntityEggs.DEATH_SPAWN_EGG.get()
            );
        }

        // 获取缓存的上下文的方法
        public static EntityRendererProvider.Context getContext() {
            // May return null before the first AddLayers event.
            return cachedContext;
        }
    }
}
