// Stand-in for Minecraft's BlockState: the four blocks the stand-in world knows (stone below y 64, air above).
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(String name, boolean solid, Set<TagKey<Block>> tags) {
    public static final BlockState AIR = new BlockState("air", false, Set.of());
    public static final BlockState STONE = new BlockState("stone", true, Set.of());
    public static final BlockState LADDER = new BlockState("ladder", false, Set.of(BlockTags.f_13082_));
    public static final BlockState WATER = new BlockState("water", false, Set.of());

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
