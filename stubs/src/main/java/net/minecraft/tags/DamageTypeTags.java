// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>("minecraft:bypasses_invulnerability");
}
