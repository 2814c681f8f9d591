// Stand-in for Minecraft's Camera: placed at the viewed entity's eyes each frame, backed off along its view in third person.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity f_90551_;
    private Vec3 position = new Vec3(0, 0, 0);

    public void m_90575_(BlockGetter level, Entity entity, boolean thirdPerson, boolean inverseView, float partialTick) {
        f_90551_ = entity;
        m_90584_(entity.m_20185_(), entity.m_20186_() + entity.m_20192_(), entity.m_20189_());
        if (thirdPerson) position = position.m_82549_(Vec3.m_82498_(entity.m_146909_(), entity.m_146908_()).m_82490_(-m_90566_(4.0)));
    }

    protected void m_90584_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    private double m_90566_(double distance) {
        return distance;
    }

    public Vec3 position() {
        return position;
    }
}
