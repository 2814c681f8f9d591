// Stand-in for Forge's PacketDistributor: picks who a server message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target.get());
    }

    public static class PacketTarget {
        public final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }
    }
}
