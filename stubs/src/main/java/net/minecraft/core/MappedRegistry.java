// Stand-in for Minecraft (plain): registry backed by maps; tags are bound after loading.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagLoader;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Function<T, Holder.Reference<T>> intrusiveHolder;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private boolean tagsBound;

    /** defaultId (may be null) answers unknown ids; intrusiveHolder (may be null) gives a value's own holder. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId, Function<T, Holder.Reference<T>> intrusiveHolder) {
        this.key = key;
        this.defaultId = defaultId;
        this.intrusiveHolder = intrusiveHolder;
    }

    public Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info) {
        // Only duplicate ids throw here; Minecraft also rejects duplicate values and writes after
        // freezing.
        if (byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate id " + key.identifier());
        Holder.Reference<T> holder = intrusiveHolder != null ? intrusiveHolder.apply(value) : new Holder.Reference<>(value);
        holder.bindKey(key);
        if (tagsBound) holder.bindTags();
        byId.put(key.identifier(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Returns the step that binds the loaded tags to every holder. */
    public Runnable prepareTagReload(TagLoader.LoadResult<T> result) {
        return () -> {
            byValue.values().forEach(Holder.Reference::bindTags);
            result.tags().forEach((tag, holders) -> holders.forEach(holder -> byValue.get(holder.value()).addTag(tag)));
            tagsBound = true;
        };
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().identifier() : defaultId;
    }
    @Override public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return holder == null ? null : holder.value();
    }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    /**
     * Unknown ids give null here; Minecraft returns an empty Optional.
     */
    public Holder.Reference<T> get(Identifier id) { return byId.get(id); }
    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        // An unregistered value gets an unbound Reference whose is() throws; Minecraft gives a
        // direct holder.
        return holder != null ? holder : new Holder.Reference<>(value);
    }
    @Override public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
