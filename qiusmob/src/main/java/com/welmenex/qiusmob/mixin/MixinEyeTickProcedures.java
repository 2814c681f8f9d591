/*
 * Appends a team check to the end of the static execute method of twenty-one imported tick-update
 * procedure classes. After each run, if the entity is a Mob with a target, the two teams are
 * looked up, and the target is cleared under the condition described below. Because this happens
 * after the procedure's own code, a target set by that code during the same call is cleared too.
 * Entities that are not Mobs, Mobs with no target, and entities without a team are left alone.
 */
package com.welmenex.qiusmob.mixin;

import net.mcreator.theeyesareback.procedures.CrawlingEnderEyeminationOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.DestroyerOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EYeVedetteOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EnderEYeminationOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EnragedEyeHumanOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.ExtremeEyeHumanoidOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeColonyOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeColonyStage2OnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeColonyStage3OnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeHumanOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeHumanoidOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeLingOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeSourceStage1OnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeSpidaOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeSquiggleOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeTreeStage2OnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeTreeStage3OnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.EyeTurretOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.FlyingEyeLingOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.FlyingEyeSquidOnEntityTickUpdateProcedure;
import net.mcreator.theeyesareback.procedures.HyperFlyingEyeOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.scores.Team;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A single mixin class applies to every listed class. Each one therefore needs a static execute
 * taking exactly (LevelAccessor, double, double, double, Entity), or applying this handler to that
 * class fails.
 */
@Mixin(value = {
    CrawlingEnderEyeminationOnEntityTickUpdateProcedure.class,
    DestroyerOnEntityTickUpdateProcedure.class,
    EnderEYeminationOnEntityTickUpdateProcedure.class,
    EnragedEyeHumanOnEntityTickUpdateProcedure.class,
    ExtremeEyeHumanoidOnEntityTickUpdateProcedure.class,
    EyeColonyOnEntityTickUpdateProcedure.class,
    EyeColonyStage2OnEntityTickUpdateProcedure.class,
    EyeColonyStage3OnEntityTickUpdateProcedure.class,
    EyeHumanoidOnEntityTickUpdateProcedure.class,
    EyeHumanOnEntityTickUpdateProcedure.class,
    EyeLingOnEntityTickUpdateProcedure.class,
    EyeSourceStage1OnEntityTickUpdateProcedure.class,
    EyeSpidaOnEntityTickUpdateProcedure.class,
    EyeSquiggleOnEntityTickUpdateProcedure.class,
    EyeTreeStage2OnEntityTickUpdateProcedure.class,
    EyeTreeStage3OnEntityTickUpdateProcedure.class,
    EyeTurretOnEntityTickUpdateProcedure.class,
    EYeVedetteOnEntityTickUpdateProcedure.class,
    FlyingEyeLingOnEntityTickUpdateProcedure.class,
    FlyingEyeSquidOnEntityTickUpdateProcedure.class,
    HyperFlyingEyeOnEntityTickUpdateProcedure.class
})
public class MixinEyeTickProcedures {

    // An @At("RETURN") injection fires before every return in execute, including early ones, so
    // the check runs however the procedure exits. Nothing is cancelled, so the procedure's own
    // logic always runs in full first.
    @Inject(method = "execute", at = @At("RETURN"), remap = false, cancellable = false)
    private static void onExecuteReturn(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // 只有当当前实体确实是一个 Mob 时才执行
        if (entity instanceof Mob mob) {
            // A mob with no target returns here without looking up either team.
            LivingEntity target = mob.m_5448_();
            if (target == null) return;

            // 1. 获取队伍对象
            Team mobTeam = mob.m_5647_();
            // An entity on no team yields null, which fails the null checks below, so a mob or
            // target without a team is never affected.
            Team targetTeam = target.m_5647_();

            // 2. 核心判断逻辑：
            // mobTeam == targetTeam -> 必须是同一个队伍对象
            // !mobTeam.m_6260_() -> 该队伍的 FriendlyFire 属性为 false (即不准友军伤害)
            if (mobTeam != null && targetTeam != null && mobTeam == targetTeam && !mobTeam.m_6260_()) {
                
                // 3. 清除目标
                mob.m_6710_(null);
            }
        }
    }
}
