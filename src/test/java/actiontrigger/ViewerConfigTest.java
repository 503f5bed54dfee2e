/*
 * Builds ViewerConfig from a lookup over a plain map, which gives null for keys never put, as an
 * absent applet parameter does. It then checks how empty, blank, absent and set parameters come
 * out of the getters.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The viewer's parameters come from the applet (null where absent) or the remote configuration ("" where
 * absent): both, and blank values, leave a setting unset.
 */
public class ViewerConfigTest {

    @Test
    public void anEmptyBlankOrAbsentParameterIsUnset() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("toolbarOrder", "");
        parameters.put("leftSidebar", "   ");
        parameters.put("tabbedLayout", "");
        // parameters::get stands in for the applet's parameter lookup. defaultRightSidebar and
        // mediaUrl are never put, so they read as null.
        ViewerConfig config = new ViewerConfig(parameters::get);

        // Empty, blank and absent values all read back as "", never null.
        assertEquals("", config.getToolbarOrder());
        assertEquals("", config.getDefaultLeftSidebar());
        assertEquals("", config.getDefaultRightSidebar());
        assertEquals("", config.getMediaSetUrl());
        assertFalse(config.isTabbedLayout());
        // An unset mediaUrl yields the shared EMPTY reference itself, so assertSame checks
        // identity.
        assertSame(MediaReference.EMPTY, config.getMediaReference());
    }

    @Test
    public void aSetParameterIsReadTrimmed() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("toolbarOrder", " leftSidebar;sep ");
        parameters.put("tabbedLayout", "true");
        parameters.put("mediaUrl", "http://127.0.0.1:8080/slide?mediaId=1");
        ViewerConfig config = new ViewerConfig(parameters::get);

        // Surrounding spaces are dropped, and the inner text, semicolon included, is kept as
        // written.
        assertEquals("leftSidebar;sep", config.getToolbarOrder());
        assertTrue(config.isTabbedLayout());
        assertEquals("http://127.0.0.1:8080/slide?mediaId=1", config.getMediaReference().getUrl().toString());
    }
}
