// Stand-in for Minecraft (plain): a property over (some) constants of an enum, named in lower case.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) { super(name, values); }
    @SafeVarargs public static <T extends Enum<T>> EnumProperty<T> create(String name, T... values) { return new EnumProperty<>(name, List.of(values)); }
    @Override public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
