// Stand-in for Fabric Loader (plain): finds mods by their fabric.mod.json on the class path and answers for them.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();
    // The host's own ids, then the optional stand-in mods, which a system property can leave out.
    private final Set<String> ids = new HashSet<>(List.of("minecraft", "java", "fabricloader", "fabric-api",
            "fabric-renderer-api-v1", "fusion"));

    private FabricLoader() {
        ids.removeAll(Arrays.asList(System.getProperty("stand-in.disabled-mods", "").split(",")));
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                    mods.add(mod);
                    ids.add(mod.get("id").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) { return ids.contains(id); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String name : values("entrypoints", key)) {
            try {
                Class<?> entrypoint = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
                // Each call makes fresh instances through the no-argument constructor, whereas
                // Fabric Loader keeps one instance per entry point.
                entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entry point " + name, e);
            }
        }
        return entrypoints;
    }

    /** The mixin configs every mod names, for the launcher. */
    public List<String> mixinConfigs() { return values(null, "mixins"); }

    private List<String> values(String group, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject object = group == null ? mod : mod.getAsJsonObject(group);
            // Only plain string entries are read here; Fabric Loader also accepts object entries,
            // such as mixin configs limited to one environment.
            if (object != null && object.has(key)) for (JsonElement value : object.getAsJsonArray(key)) values.add(value.getAsString());
        }
        return values;
    }
}
