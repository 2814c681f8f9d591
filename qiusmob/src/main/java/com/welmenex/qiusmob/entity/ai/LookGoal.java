/*
 * Turns a mob's head toward its living attack target, or else the nearest player within range, but
 * only while its navigation is idle. It claims only LOOK, so movement and attack goals keep
 * running. Starting and continuing both stop once a path is in progress, and the look is rechecked
 * each tick.
 */
package com.welmenex.qiusmob.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class LookGoal extends Goal {

    private final Mob mob;
    private final double range;
    private final float speed;
    private LivingEntity target;

    /**
     * speed is used as both the yaw and the pitch turn limit.
     */
    public LookGoal(Mob mob, double range, float speed) {
        this.mob = mob;
        this.range = range;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK)); // 只占用 LOOK 标志，不影响移动/攻击
    }

    /**
     * Any path in progress blocks the look, even when an attack target exists.
     */
    @Override
    public boolean m_8036_() {
        if (mob.m_21573_().m_26572_()) {
            target = null;
            return false;
        }
        LivingEntity attackTarget = mob.m_5448_();
        if (attackTarget != null && attackTarget.m_6084_()) {
            target = attackTarget;
            return true;
        }
        // 没有攻击目标时，找一个最近的玩家
        Player nearestPlayer = mob.m_9236_().m_45930_(mob, this.range);
        if (nearestPlayer != null) {
            target = nearestPlayer;
            return true;
        }
        target = null;
        return false;
    }

    @Override
    public boolean m_8045_() {
        if (target != null && target.m_6084_()) {
            // 正在导航时停止这个 Goal
            if (mob.m_21573_().m_26572_()) return false;
            // Compared squared; e.g. range 8 ends the goal past 64.
            if (mob.m_20280_(target) > range * range) return false;
            return true;
        }
        return false;
    }

    @Override
    public void m_8037_() {
        // Checks navigation again because a path may begin between the continue check and this
        // tick.
        if (target != null && !mob.m_21573_().m_26572_()) {
            mob.m_21563_().m_24960_(target, speed, speed);
        }
    }

    @Override
    public void m_8041_() {
        target = null;
    }
}
