package com.welmenex.qiusmob;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = QiusMob.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEvents {

    public static GameRules.Key<GameRules.BooleanValue> ENABLE_BOSS_AI_KEY;
    public static GameRules.Key<GameRules.BooleanValue> CAN_ATTACK_DEATH_KEY;
    public static GameRules.Key<GameRules.BooleanValue> DEATH_CAN_SUBJECTIVE_ATTACK_KEY;
    public static GameRules.Key<GameRules.IntegerValue> BINDING_PLAYER_KEY;
    public static GameRules.Key<GameRules.BooleanValue> ENABLE_SKIN_REPLACE_KEY;

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put((EntityType) EntityRegister.DEATH.get(), Death.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            ENABLE_BOSS_AI_KEY = GameRules.m_46189_(
                    "qiusmobEnableBossAI",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(true)
            );
            CAN_ATTACK_DEATH_KEY = GameRules.m_46189_(
                    "qiusmobCanAttackDeath",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(false)
            );
            DEATH_CAN_SUBJECTIVE_ATTACK_KEY = GameRules.m_46189_(
                    "qiusmobDeathCanSubjectiveAttack",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(true)
            );
            BINDING_PLAYER_KEY = GameRules.m_46189_(
                    "qiusmobBinding",
                    GameRules.Category.MISC,
                    GameRules.IntegerValue.m_46312_(0)
            );
            ENABLE_SKIN_REPLACE_KEY = GameRules.m_46189_(
                    "qiusmobEnableSkinReplace",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(true)
            );
        });
    }
}
