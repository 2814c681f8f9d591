// Stand-in for one of the eyes mod's mobs: each tick it runs its tick procedure.
package net.mcreator.theeyesareback.entity;

import net.mcreator.theeyesareback.procedures.EyeLingOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EyeLingEntity extends Monster {
    public static final EntityType<EyeLingEntity> TYPE = EntityType.Builder.<EyeLingEntity>m_20704_(EyeLingEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 0.6F).m_20712_("theeyesareback:eye_ling");

    public EyeLingEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        EyeLingOnEntityTickUpdateProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), this);
    }
}
