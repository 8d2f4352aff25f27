// Stand-in for Minecraft (plain): a registry entry and the tags bound to it.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final T value;
        private ResourceKey<T> key;
        private Set<TagKey<T>> tags;

        public Reference(T value) { this.value = value; }
        @Override public T value() { return value; }
        /**
         * Before binding this returns null; Minecraft throws IllegalStateException.
         */
        public ResourceKey<T> key() { return key; }
        void bindKey(ResourceKey<T> key) { this.key = key; }
        void bindTags() { tags = new HashSet<>(); }
        void addTag(TagKey<T> tag) { tags.add(tag); }
        public Set<TagKey<T>> tags() {
            if (tags == null) throw new IllegalStateException("Tags not bound for " + key);
            return tags;
        }
        @Override public boolean is(TagKey<T> tag) { return tags().contains(tag); }
        @Override public String toString() { return "Reference{" + key + "}"; }
    }
}
