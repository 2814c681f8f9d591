/*
 * Registers one Forge spawn egg item for EntityRegister.DEATH under the "qiusmob" namespace
 * through a deferred item register. register must receive the mod event bus, or the egg never
 * reaches the item registry.
 */
package com.welmenex.qiusmob.item;

import com.welmenex.qiusmob.EntityRegister;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityEggs {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "qiusmob");

    // 注册死亡生物的刷怪蛋：使用暗红与红色的颜色搭配
    public static final RegistryObject<Item> DEATH_SPAWN_EGG = ITEMS.register("death_spawn_egg",
            () -> new ForgeSpawnEggItem(
                    EntityRegister.DEATH,
                    0x5A0F1B, // 暗红色作为蛋的主色调 (Primary Color)
                    0xC41A22, // 红色作为斑点色调 (Secondary Color)
                    new Item.Properties()));

    /**
     * Attaches ITEMS to the given bus. The egg's supplier runs only after this call, when the bus
     * fires item registration.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
