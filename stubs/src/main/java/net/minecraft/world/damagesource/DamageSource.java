// Stand-in for Minecraft's DamageSource: a damage type and the entity that dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(DamageType type, Entity entity) {
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.tags().contains(tag);
    }
}
