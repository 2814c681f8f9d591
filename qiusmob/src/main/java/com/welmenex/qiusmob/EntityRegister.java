/*
 * Declares the deferred entity-type register for the mod and one entry, "death", whose supplier
 * builds a MONSTER-category EntityType for Death sized 0.6 by 1.8. That supplier runs only after
 * register(eventBus) has attached ENTITIES to a mod event bus, so that call must come before
 * anything reads DEATH.get().
 */
package com.welmenex.qiusmob;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 实体注册类
 * 注册所有自定义实体的EntityType
 */
public class EntityRegister {
    /**
     * 延迟注册表 - 用于注册实体类型
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, QiusMob.MOD_ID);

    /**
     * "Death" Boss 实体类型
     */
    public static final net.minecraftforge.registries.RegistryObject<EntityType<Death>> DEATH =
            ENTITIES.register("death",
                    () -> EntityType.Builder.<Death>m_20704_(Death::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)  // 设置实体尺寸
                            .m_20712_(new ResourceLocation(QiusMob.MOD_ID, "death").toString())); // 使用唯一的注册名

    /**
     * 注册实体到事件总线
     */
    public static void register(IEventBus eventBus) {
        // Without this call the supplier above never runs and DEATH has no value to return.
        ENTITIES.register(eventBus);
    }
}
