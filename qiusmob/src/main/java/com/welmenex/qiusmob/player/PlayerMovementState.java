/*
 * Keeps the last movement input per player UUID in one static map that MovementPacket fills;
 * readers call get, and remove discards a player's entry.
 */
package com.welmenex.qiusmob.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 玩家移动状态缓存
 * 供在服务端接收客户端发来的键盘移动输入信息
 */
public class PlayerMovementState {
    private static final Map<UUID, State> cache = new HashMap<>();

    public static void set(UUID uuid, float forward, float left, boolean jumping) {
        cache.put(uuid, new State(forward, left, jumping));
    }

    public static State get(UUID uuid) {
        // An unknown UUID gets a new all-zero, not-jumping State each call; it is not stored in
        // the map.
        return cache.getOrDefault(uuid, new State(0, 0, false));
    }

    /**
     * After removal, get returns the zero default for that UUID.
     */
    public static void remove(UUID uuid) {
        cache.remove(uuid);
    }

    public static class State {
        public final float forward;
        public final float left;
        public final boolean jumping;

        public State(float forward, float left, boolean jumping) {
            this.forward = forward;
            this.left = left;
            this.jumping = jumping;
        }
    }
}
