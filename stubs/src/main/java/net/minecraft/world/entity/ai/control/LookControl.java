// Stand-in for Minecraft's LookControl: turns a mob's head toward an entity's eyes.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Entity target;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * The turn limits are ignored, so tick snaps the head at once, where Minecraft's turns it a
     * limited number of degrees per tick.
     */
    public void m_24960_(Entity target, float maxYRot, float maxXRot) {
        this.target = target;
    }

    public void tick() {
        if (target == null) return;
        Vec3 to = target.m_146892_().m_82549_(mob.m_146892_().m_82490_(-1));
        mob.m_5616_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
        target = null;
    }
}
