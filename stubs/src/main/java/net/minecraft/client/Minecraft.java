// Stand-in for Minecraft's client: Dev's player, options, view of the world, camera and renderers; its tick, frame and key input; the console's printing.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final int F5 = 294;
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public ClientLevel level;
    public final Camera camera = new Camera();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<ItemLike, ItemColor> itemColors = new LinkedHashMap<>();
    public final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    public final PlayerRenderer playerRenderer = new PlayerRenderer(context, false);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static boolean isLocal(Entity entity) {
        return INSTANCE.f_91074_ != null && INSTANCE.f_91074_.m_20148_().equals(entity.m_20148_());
    }

    /** Prints what the game would show, with its formatting codes taken out. */
    public static void print(String prefix, String text) {
        System.out.println(prefix + " " + text.replaceAll("§.", ""));
    }

    /** A player joins: the client gets its copy of him; the first is Dev, whose client this is. */
    public void join(ServerPlayer player) {
        AbstractClientPlayer copy = f_91074_ == null ? f_91074_ = new LocalPlayer(level, player) : new AbstractClientPlayer(level, player);
        level.players.add(copy);
    }

    public void key(int key, boolean down) {
        for (KeyMapping mapping : f_91066_.keyMappings) if (mapping.key == key) mapping.setDown(down);
        // F5 only flips a first/third-person flag here, whereas Minecraft cycles through first
        // person, third person from behind and third person from the front.
        if (key == F5 && down) f_91066_.thirdPerson = !f_91066_.thirdPerson;
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
    }

    public void tick() {
        level.players.forEach(AbstractClientPlayer::mirror);
        ServerPlayer dev = f_91074_.source;
        dev.zza = axis(f_91066_.f_92085_, f_91066_.f_92087_);
        dev.xxa = axis(f_91066_.f_92086_, f_91066_.f_92088_);
        dev.setJumping(f_91066_.f_92089_.m_90857_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static float axis(KeyMapping plus, KeyMapping minus) {
        return (plus.m_90857_() ? 1 : 0) - (minus.m_90857_() ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    public void render() {
        camera.m_90575_(level, f_91074_, f_91066_.thirdPerson, false, 1.0F);
        for (AbstractClientPlayer player : level.players) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 1))) playerRenderer.m_7392_(player, 0, 1, new PoseStack(), new MultiBufferSource(), 0);
        }
        for (Entity entity : level.server.entities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.type);
            // Players are drawn in the loop above instead, so they are skipped here; nothing is
            // actually drawn, unlike Minecraft, which renders every entity in view each frame.
            if (renderer != null && !(entity instanceof Player)) renderer.m_7392_(entity, 0, 1, new PoseStack(), new MultiBufferSource(), 0);
        }
    }
}
