/*
 * Builds the mod at load time by running its registration steps and then logging its state.
 * Entities, spawn-egg items and creative-tab items go onto the mod event bus. The network channel
 * and the player transformation logic follow, and then this instance joins the Forge event bus.
 * Last, a class-name probe only chooses which Mixin log line to print; nothing else depends on its
 * result.
 */
package com.welmenex.qiusmob;

import com.welmenex.qiusmob.item.EntityEggs;
import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * QiusMob Mod主类
 * 这是整个mod的入口点
 */
@Mod(QiusMob.MOD_ID)
public class QiusMob {
    /**
     * QiusMob 模组的唯一标识符
     */
    public static final String MOD_ID = "qiusmob";
    /**
     * QiusMob 模组的日志记录器
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * Mod加载器
     */
    public QiusMob(FMLJavaModLoadingContext context) {
        // 获取Mod事件总线
        IEventBus modEventBus = context.getModEventBus();

        // 注册实体
        EntityRegister.register(modEventBus);

        // 注册实体蛋物品
        EntityEggs.register(modEventBus);

        // 注册创造模式物品栏
        ItemRegister.register(modEventBus);

        // 注册网络通道
        com.welmenex.qiusmob.network.NetworkHandler.register();

        // 注册玩家变身逻辑
        PlayerConvertToQiusMob.register();

        // 注册到 Forge 事件总线
        MinecraftForge.EVENT_BUS.register(this);

        // 检测 Mixin 是否可用
        try {
            // Class.forName loads and initializes each named class. The info line prints only if
            // both classes resolve, and a miss on either one falls through to the warning.
            // LoadTest expects the enabled line in the boot output.
            Class.forName("org.spongepowered.asm.launch.MixinBootstrap");
            Class.forName("net.minecraftforge.fml.loading.FMLLoader");
            LOGGER.info("[QiusMob] Mixin 已启用");
        } catch (ClassNotFoundException e) {
            LOGGER.warn("[QiusMob] Mixin 未找到，可能未安装 Mixin");
        }

        // 记录加载完成
        LOGGER.info("[QiusMob] 模组加载完成！");
    }
}
