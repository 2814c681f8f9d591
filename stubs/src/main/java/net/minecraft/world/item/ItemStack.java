// Stand-in for Minecraft's ItemStack: one item of a kind.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public record ItemStack(ItemLike item) {
}
