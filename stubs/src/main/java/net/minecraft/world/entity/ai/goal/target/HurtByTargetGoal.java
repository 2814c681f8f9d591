// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] ignored;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
        super(mob);
        this.ignored = ignored;
    }

    @Override
    public boolean m_8036_() {
        // Unlike the game, this never passes over player attackers when the universal-anger game
        // rule is on.
        return mob.lastHurtByMobTime != timestamp && valid(mob.lastHurtByMob)
                && Arrays.stream(ignored).noneMatch(type -> type.isInstance(mob.lastHurtByMob));
    }

    @Override
    public void m_8056_() {
        timestamp = mob.lastHurtByMobTime;
        mob.m_6710_(mob.lastHurtByMob);
    }
}
