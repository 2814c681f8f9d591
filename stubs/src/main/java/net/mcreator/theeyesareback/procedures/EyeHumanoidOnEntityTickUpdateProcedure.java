// Stand-in for the eyes mod's EyeHumanoid tick procedure: the mob targets the nearest player.
package net.mcreator.theeyesareback.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class EyeHumanoidOnEntityTickUpdateProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Mob mob && world instanceof Level level) mob.m_6710_(level.m_45930_(mob, 16));
    }
}
