/*
 * Checks that the main window's state and the recent media list are written to one properties file
 * and read back by a separate RecentFilesRegistry instance. Every save and load uses a new
 * instance, so the values must come from the file and not from memory. Each test points the
 * registry at viewer.properties in a fresh temporary folder, so it starts with no stored state.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's bounds and the recent files are kept from one start to the next.
 */
public class RecentFilesRegistryTest {

    /**
     * A new folder for each test method, deleted afterwards, so no store carries state from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void windowBoundsSavedAtOneStartAreRestoredAtTheNext() {
        File store = new File(home.getRoot(), "viewer.properties");
        // The store file does not exist yet, and load is expected to give an empty value rather
        // than fail.
        assertFalse(new RecentFilesRegistry(store).load().isPresent());

        WindowState state = new WindowState();
        state.setX(40);
        state.setY(30);
        state.setWidth(800);
        state.setHeight(600);
        state.setMaximized(true);
        new RecentFilesRegistry(store).save(state);

        // A third instance reads the values back, so all five fields must have gone through the
        // file.
        OptionalValue<WindowState> restored = new RecentFilesRegistry(store).load();
        assertTrue(restored.isPresent());
        assertEquals(40, restored.get().getX());
        assertEquals(30, restored.get().getY());
        assertEquals(800, restored.get().getWidth());
        assertEquals(600, restored.get().getHeight());
        assertTrue(restored.get().isMaximized());
    }

    @Test
    public void aRecentSlideInAFolderWithASpaceIsKeptByItsPath() throws Exception {
        File store = new File(home.getRoot(), "viewer.properties");
        // The folder name holds a space, which File.toURI percent-encodes, so the stored entry
        // must come back as the same URL and not as a mangled path.
        File slide = new File(home.newFolder("my slides"), "a.svs");
        new RecentFilesRegistry(store).markAsRecent(new MediaImpl(new UrlMediaReference(slide),
                slide.toURI().toURL(), slide.getName(), slide.getName(), false));
        // The folder is fresh, so this slide is the only entry and the first one in the map.
        Media recent = new RecentFilesRegistry(store).getEntries().values().iterator().next();
        assertEquals(slide.toURI().toURL(), recent.getReference().getUrl());
    }
}
