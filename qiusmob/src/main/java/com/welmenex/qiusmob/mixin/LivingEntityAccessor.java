package com.welmenex.qiusmob.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * LivingEntity 实体的 Accessor Mixin。
 * 提供对私有字段的只读访问，不修改原始行为。
 */
@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    /**
     * 获取 jumping 字段的值。
     * 该字段标记实体当前是否正在跳跃。
     *
     * @return true 表示正在跳跃
     */
    @Accessor("jumping")
    boolean getJumping();
}
