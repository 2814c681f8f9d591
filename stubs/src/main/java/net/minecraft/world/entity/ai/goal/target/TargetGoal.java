// Stand-in for Minecraft's TargetGoal: a goal that keeps a mob's target while it stays valid and in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double range() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    protected boolean valid(LivingEntity entity) {
        return entity != null && entity != mob && entity.m_6084_() && mob.m_20280_(entity) <= range() * range()
                && !(entity instanceof Player player && (player.m_7500_() || player.m_5833_()));
    }

    @Override
    public boolean m_8045_() {
        // Unlike Minecraft's, this has no team or line-of-sight check and tests creative or
        // spectator rather than the invulnerable ability.
        return valid(mob.m_5448_());
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
