// Stand-in for Minecraft's GoalSelector: runs goals by priority; a flag is held by one running goal, which a more urgent goal can take over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry entry : List.copyOf(running)) if (!entry.goal.m_8045_()) stop(entry);
        for (Entry entry : goals) {
            if (running.contains(entry)) continue;
            List<Entry> holders = running.stream().filter(r -> !Collections.disjoint(r.goal.flags, entry.goal.flags)).toList();
            // Any running holder with a lower or equal priority number blocks the goal;
            // Minecraft's also lets a running goal that is not interruptable keep its flags.
            if (holders.stream().anyMatch(r -> r.priority <= entry.priority) || !entry.goal.m_8036_()) continue;
            holders.forEach(this::stop);
            running.add(entry);
            entry.goal.m_8056_();
        }
        for (Entry entry : List.copyOf(running)) entry.goal.m_8037_();
    }

    private void stop(Entry entry) {
        running.remove(entry);
        entry.goal.m_8041_();
    }

    private record Entry(int priority, Goal goal) {
    }
}
