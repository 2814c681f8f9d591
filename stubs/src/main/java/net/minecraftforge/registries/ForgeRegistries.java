// Stand-in for Forge's ForgeRegistries: the entity type and item registries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> new ResourceKey<>("entity_type");
    public static final IForgeRegistry<Item> ITEMS = () -> new ResourceKey<>("item");
}
