// Stand-in for Minecraft's PathNavigation: walks a mob straight toward an entity at a speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always reports success and walks straight through any blocks; Minecraft's returns false when
     * it finds no path.
     */
    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public boolean m_26572_() {
        return target != null;
    }

    public void tick() {
        if (target == null) return;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1 || target.isRemoved()) {
            m_26573_();
            return;
        }
        double step = mob.m_21133_(Attributes.f_22279_) * speed / distance;
        mob.m_20334_(dx * step, mob.m_20184_().f_82480_, dz * step);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
    }
}
