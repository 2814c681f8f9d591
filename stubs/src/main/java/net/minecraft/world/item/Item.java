// Stand-in for Minecraft's Item: an item kind; used on a block by a player.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    public void useOn(ServerLevel level, double x, double y, double z) {
    }

    public static class Properties {
    }
}
