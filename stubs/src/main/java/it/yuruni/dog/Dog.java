// Stand-in for the Devourer mod's main class: its presence tells the mod the Devourer mod is loaded; holds the head's entity type.
package it.yuruni.dog;

import it.yuruni.dog.entity.boss.DevourerHeadEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class Dog {
    public static final EntityType<DevourerHeadEntity> DEVOURER_HEAD = EntityType.Builder.<DevourerHeadEntity>m_20704_(DevourerHeadEntity::new, MobCategory.MONSTER)
            .m_20699_(1.5F, 1.5F).m_20712_("dog:devourer_head");
}
