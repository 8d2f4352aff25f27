// Stand-in for Minecraft (plain): every state of an owner, built from its properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S extends StateHolder<O, S>> {
    private final Map<String, Property<?>> properties;
    private final List<S> states;

    private StateDefinition(Map<String, Property<?>> properties, List<S> states) {
        this.properties = properties;
        this.states = states;
    }
    public Collection<Property<?>> getProperties() { return properties.values(); }
    public Property<?> getProperty(String name) { return properties.get(name); }
    public List<S> getPossibleStates() { return states; }
    public S any() { return states.getFirst(); }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are rejected, whereas Minecraft also rejects names outside
                // lower-case letters, digits and underscores and properties with fewer than two
                // values.
                if (properties.containsKey(property.getName()))
                    throw new IllegalArgumentException(owner + " has two properties named " + property.getName());
                properties.put(property.getName(), property);
            }
            return this;
        }

        /** defaultState is the owner's own default lookup, kept for the host's signature; the first state is the default. */
        public StateDefinition<O, S> create(Function<O, S> defaultState, Factory<O, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new HashMap<>());
            for (Property<?> property : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> partial : combinations)
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> values = new HashMap<>(partial);
                        values.put(property, value);
                        next.add(values);
                    }
                combinations = next;
            }
            Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
            List<S> states = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> values : combinations) {
                S state = factory.create(owner, values);
                state.setSiblings(byValues);
                byValues.put(state.getValues(), state);
                states.add(state);
            }
            // Properties keep the order they were added in, whereas Minecraft sorts them by name,
            // so getProperties can list them differently.
            return new StateDefinition<>(Collections.unmodifiableMap(new LinkedHashMap<>(properties)), List.copyOf(states));
        }
    }
}
