// Stand-in for Minecraft's ParticleTypes: the particles the mod sends (the stand-in draws none).
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Each is a plain named record and is not registered, unlike Minecraft, which registers every
     * type.
     */
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("dragon_breath");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("reverse_portal");
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("totem_of_undying");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("soul");
}
