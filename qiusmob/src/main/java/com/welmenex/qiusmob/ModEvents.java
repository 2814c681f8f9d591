/*
 * Handles two mod-bus events. It supplies the attribute set for the Death entity type, and during
 * common setup it queues work that registers six game rules in the MISC category. Four of the
 * rules are boolean: boss AI, subjective attack and skin replacement default to true, and
 * attacking Death defaults to false. The binding and devourer-owner rules are integers that
 * default to 0. Each key is stored in a public static field for other code to read. These fields
 * stay null until the queued work has run, so any reader that runs earlier gets no key.
 */
package com.welmenex.qiusmob;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Mod事件处理类
 * 注册实体属性和其他mod核心事件
 */
@Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEvents {

    /**
     * 是否启用Boss AI 的 BooleanValue Key
     */
    public static GameRules.Key<GameRules.BooleanValue> ENABLE_BOSS_AI_KEY;

    /**
     * 是否允许攻击死亡实体
     */
    public static GameRules.Key<GameRules.BooleanValue> CAN_ATTACK_DEATH_KEY;

    /**
     * 死亡的主观攻击追击开关
     */
    public static GameRules.Key<GameRules.BooleanValue> DEATH_CAN_SUBJECTIVE_ATTACK_KEY;

    /**
     * 绑定玩家状态 IntegerValue Key
     */
    public static GameRules.Key<GameRules.IntegerValue> BINDING_PLAYER_KEY;

    /**
     * 是否启用真身模型替换
     */
    public static GameRules.Key<GameRules.IntegerValue> DEVOURER_OWNER_KEY_PLACEHOLDER_UNUSED;

    /**
     * 是否启用真身模型替换
     */
    public static GameRules.Key<GameRules.BooleanValue> ENABLE_SKIN_REPLACE_KEY;

    /**
     * 吞噬者持有者的玩家ID
     */
    public static GameRules.Key<GameRules.IntegerValue> DEVOURER_OWNER_KEY;

    /**
     * 实体属性创建事件监听器
     */
    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Pairs the Death type with the builder from Death.createAttributes() after m_22265_ is
        // applied to it. DEATH.get() relies on EntityRegister's entries already being attached to
        // the mod bus when this event fires.
        event.put(EntityRegister.DEATH.get(), Death.createAttributes().m_22265_());
    }

    /**
     * 通用设置事件 - 注册GameRule
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {

        // 使用 enqueueWork 延迟到主线程执行，确保注册时机合适
        event.enqueueWork(() -> {

            // 注册 BooleanValue 类型的 GameRule 设置 默认值为 true
            ENABLE_BOSS_AI_KEY = GameRules.m_46189_(
                    "qiusmobEnableBossAI",           // Key 的名字 (在命令中使用)
                    GameRules.Category.MISC,        // 分类 (用于客户端显示)
                    GameRules.BooleanValue.m_46250_(true) // 默认值为 true
            );

            // 注册 BooleanValue 类型的 GameRule 设置 默认值为 false
            CAN_ATTACK_DEATH_KEY =GameRules.m_46189_(
                    "qiusmobCanAttackDeath",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(false) // 默认值为 false
            );

            // 注册死亡的主观攻击追击开关 默认值为 true
            DEATH_CAN_SUBJECTIVE_ATTACK_KEY = GameRules.m_46189_(
                    "qiusmobDeathCanSubjectiveAttack",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(true)
            );

            // 注册绑定状态 IntegerValue 类型 默认值为0
            BINDING_PLAYER_KEY =GameRules.m_46189_(
                    "qiusmobBinding",
                    GameRules.Category.MISC,
                    GameRules.IntegerValue.m_46312_(0) // 默认值为 0
            );

            // 注册真身模型替换开关 默认值为 true
            ENABLE_SKIN_REPLACE_KEY = GameRules.m_46189_(
                    "qiusmobEnableSkinReplace",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(true)
            );

            // 注册吞噬者持有者 IntegerValue， 默认值为0
            DEVOURER_OWNER_KEY =GameRules.m_46189_(
                    "qiusmobDevourerOwner",
                    GameRules.Category.MISC,
                    GameRules.IntegerValue.m_46312_(0)
            );

        });
    }
}
