// Stand-in for the Devourer mod's head: each tick it picks its threat target and drops a player target that is no valid prey.
package it.yuruni.dog.entity.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DevourerHeadEntity extends Monster {
    private List<UUID> segmentUUIDs = new ArrayList<>();
    private int targetDwell;

    public DevourerHeadEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        targetDwell++;
        updateThreatTarget();
        if (m_5448_() instanceof Player player && !isValidPrey(player)) m_6710_(null);
    }

    private void updateThreatTarget() {
        m_6710_(level.m_45930_(this, m_21133_(Attributes.f_22277_)));
        targetDwell = 0;
    }

    private boolean isValidPrey(Player player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }
}
