// Stand-in for Minecraft's Player: a named living entity with abilities and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_6885_() {
    }

    /**
     * Drops the message, where Minecraft shows it in chat or on the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
    }

    public abstract boolean m_7500_();

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.invulnerable && !source.m_269533_(DamageTypeTags.f_268738_)) return false;
        return super.m_6469_(source, amount);
    }
}
