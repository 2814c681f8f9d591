// Stand-in for Forge's IEventBus: listeners register on it and events are posted to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);
}
