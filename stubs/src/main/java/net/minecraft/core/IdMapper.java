// Stand-in for Minecraft (plain): numbers every added value in order (the global block state ids).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

public class IdMapper<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public void add(T value) { ids.putIfAbsent(value, ids.size()); }
}
