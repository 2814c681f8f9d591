/*
 * Registers one creative-mode tab, "qiusmob_tab", through a deferred register tied to the mod id.
 * Its title is a formatted literal, and both its icon and its only entry are the Death spawn egg.
 * Both read EntityEggs.DEATH_SPAWN_EGG lazily inside suppliers, so the egg only has to exist when
 * the tab builds its icon or contents.
 */
package com.welmenex.qiusmob;

import com.welmenex.qiusmob.item.EntityEggs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * 物品注册类
 * 创建 QiusMob 创造模式物品栏
 */
public class ItemRegister {

    /**
     * 延迟注册表 - 用于注册创造模式物品栏
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, QiusMob.MOD_ID);

    /**
     * QiusMob创造模式物品栏
     * 图标为死亡实体蛋
     */
    public static final net.minecraftforge.registries.RegistryObject<CreativeModeTab> QIUSMOB_TAB =
            TABS.register("qiusmob_tab", () ->
                CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("§4§lQiusMob"))
                    .m_257737_(() -> {
                        // Each run of the icon supplier creates a new stack from the registered
                        // egg item.
                        return new ItemStack(EntityEggs.DEATH_SPAWN_EGG.get());
                    })
                    .m_257501_((parameters, output) -> {
                        // 只添加死亡实体蛋
                        output.m_246326_(EntityEggs.DEATH_SPAWN_EGG.get());
                    })
                    .m_257652_());

    /**
     * 注册物品栏到事件总线
     */
    public static void register(IEventBus eventBus) {
        // Until TABS is attached to a bus, the tab supplier is never run.
        TABS.register(eventBus);
    }
}
