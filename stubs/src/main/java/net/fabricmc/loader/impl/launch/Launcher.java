// Stand-in for Fabric Loader (plain): starts Mixin and the game through a transforming class loader, then runs the console.
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    static GameClassLoader loader;
    private static Function<String, String> console;

    public static void main(String[] args) throws IOException {
        Function<String, String> console = console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            if (!line.isBlank()) System.out.println(console.apply(line));
        }
    }

    public static synchronized Function<String, String> console() {
        if (console == null) console = start();
        return console;
    }

    @SuppressWarnings("unchecked")
    private static Function<String, String> start() {
        try {
            List<URL> urls = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
            loader = new GameClassLoader(urls.toArray(URL[]::new), Launcher.class.getClassLoader());
            // Named outright: Mixin's own services come first when its jar precedes ours on the class path.
            System.setProperty("mixin.service", StandInMixinService.class.getName());
            MixinBootstrap.init();
            // The console game is a client, so the configs' client mixins apply too.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (String config : FabricLoader.getInstance().mixinConfigs()) Mixins.addConfiguration(config);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(loader);
            try {
                return inGame((Function<String, String>) loader.loadClass("net.minecraft.client.main.Main").getMethod("boot").invoke(null));
            } finally {
                thread.setContextClassLoader(previous);
            }
        } catch (MalformedURLException | ReflectiveOperationException e) {
            throw new IllegalStateException("game start failed", e);
        }
    }

    /** Runs each console line with the game class loader as the thread's context class loader. */
    private static Function<String, String> inGame(Function<String, String> game) {
        return line -> {
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(loader);
            try {
                return game.apply(line);
            } finally {
                thread.setContextClassLoader(previous);
            }
        };
    }

    /** Loads the game, the stand-ins and the mods child-first, each class passed through Mixin. */
    static final class GameClassLoader extends URLClassLoader {
        private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
                "com.google.", "org.joml.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.loader.", "net.fabricmc.api."};

        GameClassLoader(URL[] urls, ClassLoader parent) { super("game", urls, parent); }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                return type != null ? type : findClass(name);
            }
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            URL url = findResource(name.replace('.', '/') + ".class");
            if (url == null) throw new ClassNotFoundException(name);
            try (InputStream in = url.openStream()) {
                byte[] bytes = StandInMixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
