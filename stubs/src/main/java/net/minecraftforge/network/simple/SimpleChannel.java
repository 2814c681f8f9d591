// Stand-in for Forge's SimpleChannel: encodes each message to bytes, decodes it with the registered decoder and runs its handler on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Map<Integer, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = (ServerPlayer) ServerLifecycleHooks.getCurrentServer().m_129783_().m_46003_(Minecraft.m_91087_().f_91074_.m_20148_());
        deliver(message, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only a target that is the local player gets the message, delivered at once with no
        // sender; Forge sends it over the network to any player.
        if (target.target instanceof ServerPlayer player && Minecraft.isLocal(player)) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> sent = (Message<M>) messages.values().stream().filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName()));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(sent.id);
        sent.encoder.accept(message, buf);
        Message<Object> received = (Message<Object>) messages.get(buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the calling thread; Forge runs it on the receiving side's
        // network thread.
        received.handler.accept(received.decoder.apply(buf), () -> context);
        if (!context.handled()) System.err.println("[network] " + name + ": message " + sent.type.getSimpleName() + " was not handled");
    }

    public record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                             BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
