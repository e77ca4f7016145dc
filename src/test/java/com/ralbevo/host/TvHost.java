package com.ralbevo.host;

import com.facebook.soloader.SoLoader;
import com.ralbevo.stubs.backend.BackendStub;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part of the TV box, shared by the tests and the start command: what a device gives
 * the app before its Application starts, and a fresh process for every run.
 */
public final class TvHost {

    /** The backend stand-in, reached through the JVM's HTTP proxy setting. */
    public static BackendStub backend;

    /** Static fields of the app's classes as a new process has them. */
    private static Map<Field, Object> processStatics;

    private TvHost() {
    }

    public static void beforeApplication() throws Exception {
        // Retrofit delivers callbacks on the main looper only on Dalvik, as on the TV box.
        System.setProperty("java.vm.name", "Dalvik");
        // Fresco's native loader has no native library dir under Robolectric.
        SoLoader.setInTestMode();
        // The device's media player: a stream (the stand-in's) lasts a minute, half a second to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 500);
            }
        });
        if (backend == null) {
            backend = BackendStub.start("stubs/backend/catalogue.json");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            // Bugly's https reports: the stand-in refuses the tunnel, so nothing leaves the machine
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(backend.port()));
            System.setProperty("http.nonProxyHosts", "");
            processStatics = snapshotStatics();
        } else {
            backend.reset();
            for (Map.Entry<Field, Object> entry : processStatics.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
        }
    }

    /** The app keeps singletons and caches in static fields; each run starts them anew. */
    private static Map<Field, Object> snapshotStatics() throws Exception {
        Map<Field, Object> statics = new LinkedHashMap<>();
        String buildConfig = "com/ralbevo/vipabctv/BuildConfig.class";
        String path = TvHost.class.getClassLoader().getResource(buildConfig).getPath();
        File root = new File(path.substring(0, path.length() - buildConfig.length()));
        collect(root, new File(root, "com/ralbevo"), statics);
        return statics;
    }

    private static void collect(File root, File dir, Map<Field, Object> statics) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(root, file, statics);
                continue;
            }
            String path = root.toURI().relativize(file.toURI()).getPath();
            if (!path.endsWith(".class") || path.contains("/R$") || path.endsWith("/R.class")) {
                continue;
            }
            String name = path.substring(0, path.length() - 6).replace('/', '.');
            Class<?> type = Class.forName(name, false, TvHost.class.getClassLoader());
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    statics.put(field, field.get(null));
                }
            }
        }
    }
}
