// Stand-in for Minecraft's EntitySelector: @s, @p, @a, @e, a UUID or a player name, found when the command runs.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    private final String[] selectors;

    public EntitySelector(String[] selectors) {
        this.selectors = selectors;
    }

    public List<Entity> find(CommandSourceStack source) {
        List<Entity> all = source.serverLevel().entities(), found = new ArrayList<>();
        List<Entity> players = all.stream().filter(Player.class::isInstance).toList();
        for (String selector : selectors) {
            switch (selector) {
                // Adds the source entity even when it is null, where Minecraft gives an empty list
                // for a source without an entity.
                case "@s" -> found.add(source.entity());
                case "@a" -> found.addAll(players);
                case "@e" -> found.addAll(all);
                case "@p" -> players.stream().min(Comparator.comparingDouble(p -> p.m_20280_(source.entity()))).ifPresent(found::add);
                // Player names must match case exactly here; Minecraft's name lookup ignores case.
                default -> all.stream().filter(e -> e.m_20148_().toString().equals(selector)
                        || e instanceof Player && e.m_7755_().getString().equals(selector)).forEach(found::add);
            }
        }
        return found;
    }
}
