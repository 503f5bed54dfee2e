/*
 * Keeps the viewer's window bounds, recent local files and ImageJ folder in one Properties object,
 * loaded once when the registry is built and written out whole by store() after every change.
 * Recent files are stored as pairs of keys "recent.N.time" and "recent.N.path", numbered from 0 in
 * time order. storedEntries() reads them into a map ordered by time, markAsRecent rewrites them,
 * and getEntries turns them into Media. Access to the properties is synchronized on the registry,
 * and getInstance hands out one shared registry.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * What the standalone viewer remembers from one start to the next, in the file
 * {@code .mscope/viewer.properties} of the user's home folder: the bounds of the main window, the local
 * slide files opened last (with the time they were opened), and the folder of ImageJ.
 * Observers are told when the recent files change.
 */
public class RecentFilesRegistry extends Observable {

    private static final Logger LOG = Logger.getLogger(RecentFilesRegistry.class);

    /** How many recent files are kept. */
    static final int MAX_ENTRIES = 10;

    private static RecentFilesRegistry instance;

    private final File store;
    private final Properties properties = new Properties();

    /**
     * A missing file leaves the settings empty; a read error is only logged, so the registry still
     * starts.
     */
    RecentFilesRegistry(File store) {
        this.store = store;
        if (store.isFile()) {
            try (InputStream in = new FileInputStream(store)) {
                properties.load(in);
            } catch (IOException e) {
                LOG.warn("Cannot read " + store, e);
            }
        }
    }

    /**
     * The shared registry is created on first use under the class lock, so concurrent first calls
     * get the same object.
     */
    public static synchronized RecentFilesRegistry getInstance() {
        if (instance == null) {
            instance = new RecentFilesRegistry(
                    new File(new File(System.getProperty("user.home"), ".mscope"), "viewer.properties"));
        }
        return instance;
    }

    public synchronized void save(WindowState state) {
        properties.setProperty("window.x", String.valueOf(state.getX()));
        properties.setProperty("window.y", String.valueOf(state.getY()));
        properties.setProperty("window.width", String.valueOf(state.getWidth()));
        properties.setProperty("window.height", String.valueOf(state.getHeight()));
        properties.setProperty("window.maximized", String.valueOf(state.isMaximized()));
        store();
    }

    public synchronized OptionalValue<WindowState> load() {
        try {
            // A missing width means no bounds were ever saved. Any other missing or malformed key
            // makes Integer.parseInt throw a NumberFormatException, which also ends in absent.
            if (properties.getProperty("window.width") == null) {
                return OptionalValue.absent();
            }
            WindowState state = new WindowState();
            state.setX(Integer.parseInt(properties.getProperty("window.x")));
            state.setY(Integer.parseInt(properties.getProperty("window.y")));
            state.setWidth(Integer.parseInt(properties.getProperty("window.width")));
            state.setHeight(Integer.parseInt(properties.getProperty("window.height")));
            state.setMaximized(Boolean.parseBoolean(properties.getProperty("window.maximized")));
            return OptionalValue.of(state);
        } catch (NumberFormatException e) {
            LOG.warn("Stored window bounds are unreadable", e);
            return OptionalValue.absent();
        }
    }

    /**
     * @return the recent files by the time they were opened, the oldest first
     */
    public synchronized Map<Date, Media> getEntries() {
        // The TreeMap keyed by Date gives the oldest-first order, and files whose Media cannot be
        // built are left out.
        Map<Date, Media> entries = new TreeMap<>();
        for (Map.Entry<Long, String> entry : storedEntries().entrySet()) {
            Media media = toMedia(new File(entry.getValue()));
            if (media != null) {
                entries.put(new Date(entry.getKey()), media);
            }
        }
        return entries;
    }

    /**
     * Puts the media, where it is a local file, at the top of the recent files.
     */
    public void markAsRecent(Media media) {
        URL url = media.getReference().getUrl();
        if (url == null || !"file".equals(url.getProtocol())) {
            return;
        }
        String path;
        try {
            // url.toURI() fails on URLs that are not valid URIs, such as paths with unescaped
            // spaces; the raw URL path is then used instead.
            path = new File(url.toURI()).getAbsolutePath();
        } catch (URISyntaxException | IllegalArgumentException e) {
            path = new File(url.getPath()).getAbsolutePath();
        }
        synchronized (this) {
            TreeMap<Long, String> entries = storedEntries();
            // Drops any earlier entry with the same path, so a file reopened moves to the newest
            // place instead of appearing twice.
            entries.values().remove(path);
            long now = System.currentTimeMillis();
            // Times are map keys, so two marks in the same millisecond would collide; the second
            // one gets now + 1.
            while (entries.containsKey(now)) {
                now++;
            }
            entries.put(now, path);
            // Removes the oldest entries until at most MAX_ENTRIES are left, for example the 11th
            // mark drops the first.
            while (entries.size() > MAX_ENTRIES) {
                entries.remove(entries.firstKey());
            }
            // All old recent keys are cleared first: renumbering from 0 with fewer entries would
            // otherwise leave stale higher-numbered pairs behind.
            for (String name : properties.stringPropertyNames()) {
                if (name.startsWith("recent.")) {
                    properties.remove(name);
                }
            }
            int index = 0;
            for (Map.Entry<Long, String> entry : entries.entrySet()) {
                properties.setProperty("recent." + index + ".time", String.valueOf(entry.getKey()));
                properties.setProperty("recent." + index + ".path", entry.getValue());
                index++;
            }
            store();
        }
        // Observers are told after the lock is released, so they can read the entries again
        // without blocking.
        setChanged();
        notifyObservers();
    }

    public synchronized OptionalValue<String> getStoredInstallDir() {
        return OptionalValue.of(properties.getProperty("imagej.dir"));
    }

    public synchronized void setStoredInstallDir(String directory) {
        properties.setProperty("imagej.dir", directory);
        store();
    }

    private TreeMap<Long, String> storedEntries() {
        TreeMap<Long, String> entries = new TreeMap<>();
        // Reading stops at the first index without a path, so the numbering must have no gaps. An
        // entry with an unreadable time is skipped, and the indices after it are still read.
        for (int index = 0; properties.getProperty("recent." + index + ".path") != null; index++) {
            try {
                entries.put(Long.parseLong(properties.getProperty("recent." + index + ".time")),
                        properties.getProperty("recent." + index + ".path"));
            } catch (NumberFormatException e) {
                LOG.warn("Skipping unreadable recent file entry " + index);
            }
        }
        return entries;
    }

    private static Media toMedia(File file) {
        try {
            return new MediaImpl(new UrlMediaReference(file), file.toURI().toURL(), file.getName(), file.getName(), false);
        } catch (Exception e) {
            LOG.warn("Cannot open recent file " + file, e);
            return null;
        }
    }

    private void store() {
        File parent = store.getParentFile();
        // Without the folder nothing can be written, so the change stays only in memory until a
        // later store succeeds.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            LOG.warn("Cannot create " + parent);
            return;
        }
        try (OutputStream out = new FileOutputStream(store)) {
            properties.store(out, "mscope viewer");
        } catch (IOException e) {
            LOG.warn("Cannot write " + store, e);
        }
    }
}
