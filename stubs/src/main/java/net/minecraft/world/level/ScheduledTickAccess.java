// Stand-in for Minecraft (plain): where scheduled ticks would go; no block here schedules one.
package net.minecraft.world.level;

public interface ScheduledTickAccess {}
