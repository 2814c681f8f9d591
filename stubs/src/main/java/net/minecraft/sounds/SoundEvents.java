// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12317_ = SoundEvent.of("entity.player.attack.sweep");
    public static final SoundEvent f_11913_ = SoundEvent.of("entity.generic.explode");
    public static final SoundEvent f_12555_ = SoundEvent.of("entity.wither.break_block");
    public static final SoundEvent f_12089_ = SoundEvent.of("entity.lightning_bolt.impact");
    public static final SoundEvent f_11739_ = SoundEvent.of("block.beacon.power_select");
    public static final SoundEvent f_11894_ = SoundEvent.of("entity.ender_dragon.growl");
    public static final SoundEvent f_11736_ = SoundEvent.of("block.beacon.activate");
    public static final SoundEvent f_11738_ = SoundEvent.of("block.beacon.deactivate");
}
