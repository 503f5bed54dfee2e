/*
 * Checks the magnifier's rules without a screen: MagnifierCalculator turns the optical setting and
 * the view's current tile level into the level to show, and MagnifierResultProvider combines the
 * mouse, settings, slide, view and an enabled flag into an ImageRequest. Slide metadata and views
 * at a given scale come from NavigationRulesTest's SLIDE and at. Negative settings are read as
 * steps relative to the view's level and other values as an absolute magnification mapped to the
 * nearest level, as the assertions trace. Values are fed through SettableAtomicValue holders, so
 * setting the mouse or the flag changes the next request.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import static com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest.SLIDE;
import static com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import actiontrigger.DefaultParameterModel;
import actiontrigger.Frame2;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.PropertyModel;
import actiontrigger.SettableAtomicValue;
import actiontrigger.UrlMediaReference;
import actiontrigger.ViewFrame;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.viewer.common.imaging.display.MousePosition;

import java.awt.Point;
import java.net.URL;

import org.junit.Test;

/**
 * The magnifier's level and region, on the slide of 1200 x 800 at 20x with the levels 1, 1/2, 1/4 and 1/8.
 */
public class MagnifierRulesTest {

    /**
     * A new model with the default parameters for each test; levelFrom changes its optical setting
     * in place.
     */
    private final PropertyModel<MagnifierParameter> settings = new DefaultParameterModel<>(MagnifierParameter.PARAMETERS);

    /**
     * Stores the magnification in the settings and returns the scale of the level resolved from
     * the view's tile level at the given scale.
     */
    private double levelFrom(double scale, double magnification) {
        settings.applyChange(editor -> editor.setProperty(MagnifierParameter.OPTICAL_PARAMETER, magnification));
        return MagnifierCalculator.resolveLevel(settings, at(scale).getTileLevel(), SLIDE).getScale();
    }

    @Test
    public void aRelativeLevelStopsAtTheLeafAnAbsoluteMagnificationIsTheNearestLevel() {
        // The default goes one level closer: from 0.25 to 0.5.
        assertEquals("the default: a level closer", 0.5, MagnifierCalculator.resolveLevel(settings, at(0.25).getTileLevel(), SLIDE).getScale(), 1e-9);
        // A relative -2 from 0.25 goes two levels closer, 0.5 then 1; -3 would go past 1 and stops
        // there.
        assertEquals(1, levelFrom(0.25, -2), 1e-9);
        assertEquals("no level past the full resolution", 1, levelFrom(0.25, -3), 1e-9);
        // On this 20x slide, 7x is a scale of 0.35, closer to 0.25 than to 0.5; 10x is exactly
        // 0.5, whatever the view's level.
        assertEquals(0.25, levelFrom(1, 7), 1e-9);
        assertEquals(0.5, levelFrom(0.125, 10), 1e-9);
        assertEquals("0: the full resolution", 1, levelFrom(0.125, 0), 1e-9);
        // the choice shown in the magnifier's list
        levelFrom(1, 10);
        // For an absolute choice the list shows the level's scale, 0.5 for 10x; a relative choice
        // is shown as its number of steps, -2.
        assertEquals(0.5, MagnifierCalculator.resolveMagnification(settings, SLIDE), 1e-9);
        levelFrom(1, -2);
        assertEquals(-2, MagnifierCalculator.resolveMagnification(settings, SLIDE), 1e-9);
    }

    @Test
    public void theRegionIsCentredOnTheMouseALevelCloserAndTurnedLikeTheView() {
        // A 400 x 300 view at 0.25, centred and turned by 90 degrees, so the request must carry
        // the same rotation.
        Frame2 view = new ViewFrame(new ImageRequestValue(at(0.25), RelativeLocation.CENTER, MediaExtractOptions.ROTATE_90,
                new PixelDimension(400, 300)), true);
        SettableAtomicValue<MouseLocation> mouse = new SettableAtomicValue<>(MouseLocation.NO_MOUSE_LOCATION);
        SettableAtomicValue<Boolean> enabled = new SettableAtomicValue<>(true);
        MagnifierResultProvider provider = new MagnifierResultProvider(mouse, settings, new SettableAtomicValue<>(slide()),
                new SettableAtomicValue<>(view), enabled);
        // Before any mouse position arrives there is nothing to magnify, so the shared NONE
        // request is expected.
        assertSame("no mouse over the view", ImageRequest.NONE, provider.getRequest());

        // (200, 100) in a 400 x 300 view is 50 pixels above the centre; the check below makes sure
        // the point is really off the centre, so a centred region could not pass by chance.
        MousePosition position = new MousePosition(new Point(200, 100), view);
        mouse.set(position);
        ImageRequest region = provider.getRequest();
        // One level closer than the view's 0.25, by the default setting.
        assertEquals(0.5, region.getImage().getScale(), 1e-9);
        assertSame(MediaExtractOptions.ROTATE_90, region.getRotation());
        assertEquals(MagnifierResultProvider.DEFAULT_SIZE, region.getViewSize());
        PixelDimension level = region.getImage().getSize();
        RelativeLocation under = position.getRelativeLocation();
        assertTrue("the mouse is off the centre", Math.abs(under.getX() - 0.5) > 0.1 || Math.abs(under.getY() - 0.5) > 0.1);
        // The region's centre is the mouse's relative location scaled to the pixel size of the
        // chosen level and rounded to whole pixels.
        assertEquals(new PixelLocation((int) Math.round(under.getX() * level.getWidth()), (int) Math.round(under.getY() * level.getHeight())),
                region.getCenter());

        // Clearing the flag makes the provider answer NONE again, even with the mouse still over
        // the view.
        enabled.set(false);
        assertSame("the magnifier closed", ImageRequest.NONE, provider.getRequest());
        provider.destroy();
    }

    /**
     * A slide description that reports SLIDE's metadata and its base tile level, with empty info
     * and media, enough for the provider to resolve levels.
     */
    private static DisplayedSlideDescription slide() {
        return new DisplayedSlideDescription() {
            public MediaReference getMediaReference() { return new UrlMediaReference(url("http://127.0.0.1/slide?mediaId=1"), new GlobalMediaIdentifier("1")); }
            public MediaInfo getInfo() { return MediaInfo.EMPTY; }
            public Metadata getMetadata() { return SLIDE; }
            public MediaState getStatus() { return MediaState.AVAILABLE; }
            public Media getMedia() { return Media.EMPTY; }
            public Layer getLayer() { return SLIDE.getBaseTileLevel().getValue(); }
        };
    }

    /**
     * Turns the checked MalformedURLException into an unchecked one so the URL can be built inside
     * an expression.
     */
    private static URL url(String url) {
        try {
            return new URL(url);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
