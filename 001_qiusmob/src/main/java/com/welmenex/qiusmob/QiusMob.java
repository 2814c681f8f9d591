package com.welmenex.qiusmob;

import com.welmenex.qiusmob.item.EntityEggs;
import com.welmenex.qiusmob.network.NetworkHandler;
import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(QiusMob.MOD_ID)
public class QiusMob {

    public static final String MOD_ID = "qiusmob";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public QiusMob(FMLJavaModLoadingContext context) {
        IEventBus bus = context.getModEventBus();
        EntityRegister.register(bus);
        EntityEggs.register(bus);
        ItemRegister.register(bus);   // 注册物品
        NetworkHandler.register();
        PlayerConvertToQiusMob.register();  // 注册玩家转换事件监听器
        MinecraftForge.EVENT_BUS.register(this);

        // 检测 Mixin 是否可用
        try {
            Class.forName("org.spongepowered.asm.launch.MixinBootstrap");
            Class.forName("net.minecraftforge.fml.loading.FMLLoader");
            LOGGER.info("[QiusMob] Mixin 已启用");
        } catch (ClassNotFoundException e) {
            LOGGER.warn("[QiusMob] Mixin 未找到，可能未安装 Mixin");
        }

        LOGGER.info("[QiusMob] 模组加载完成！");
    }
}
