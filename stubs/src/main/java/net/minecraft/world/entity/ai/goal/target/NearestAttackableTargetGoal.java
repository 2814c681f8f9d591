// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest valid entity of a class in follow range (no line-of-sight check).
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        super(mob);
        this.type = type;
    }

    @Override
    public boolean m_8036_() {
        found = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(range()), this::valid).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }
}
