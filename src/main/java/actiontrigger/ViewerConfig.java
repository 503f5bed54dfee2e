package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.NumberFormatting;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The settings of the viewer, read once at the start from its parameters (the applet parameters or the
 * properties of the remote configuration). A parameter that is absent or empty is unset.
 */
public class ViewerConfig implements MediaSetConfiguration, ViewerPermissions, AppSettings, ServiceConfig {

    private static final Logger LOG = Logger.getLogger(ViewerConfig.class);

    /**
     * Reads one parameter of the viewer.
     */
    public interface Parameters {
        String get(String name);
    }

    private final String language;
    private final String toolbarOrder;
    private final String defaultLeftSidebar;
    private final String defaultRightSidebar;
    private final boolean tabbedLayout;
    private final String mediaSetUrl;
    private final MediaReference mediaReference;
    private final Integer startupStateIndex;
    private final String viewerStateApiUrl;
    private final boolean restricted;
    private final boolean zoomClickInverted;
    private final boolean zoomByLevels;
    private final String initialView;
    private final boolean thumbnailMapVisible;
    private final float alphaTransparency;
    private final double traceThreshold;
    private final boolean traceVisible;
    private final NumberFormatting numberFormatting;
    private final boolean galleryEnabled;
    private final boolean attributesDisabled;
    private final String attributesApiUrl;
    private final String overlayTemplate;
    private final Iterable<String> overlayAttributeNames;
    private final boolean showManufacturerLogo;
    private final String annotationApiUrl;
    private final boolean internal;
    private final boolean annotationEditingAllowed;
    private final boolean annotationApiDisabled;
    private final String annotationUser;
    private final String annotationStyle;
    private final String annotationTemplate;
    private final Integer[] initialAnnotations;
    private final String collaborationUrl;
    private final String collaborationApiUrl;
    private final String collaborationUser;

    public ViewerConfig(Parameters parameters) {
        this.language = value(parameters, "language");
        this.toolbarOrder = value(parameters, "toolbarOrder");
        this.defaultLeftSidebar = value(parameters, "leftSidebar");
        this.defaultRightSidebar = value(parameters, "rightSidebar");
        this.tabbedLayout = Boolean.parseBoolean(value(parameters, "tabbedLayout"));
        this.mediaSetUrl = value(parameters, "mediaSetUrl");
        this.mediaReference = toReference(value(parameters, "mediaUrl"));
        this.startupStateIndex = toInteger(value(parameters, "startupStateIndex"));
        this.viewerStateApiUrl = value(parameters, "viewerStateApiUrl");
        this.restricted = Boolean.parseBoolean(value(parameters, "restricted"));
        this.zoomClickInverted = Boolean.parseBoolean(value(parameters, "zoomClickInverted"));
        this.zoomByLevels = Boolean.parseBoolean(value(parameters, "zoomByLevels"));
        this.initialView = value(parameters, "initialView");
        this.thumbnailMapVisible = !"false".equalsIgnoreCase(value(parameters, "thumbnailMapVisible"));
        Double alpha = toDouble(value(parameters, "traceAlpha"));
        this.alphaTransparency = alpha != null ? alpha.floatValue() : 0.5f;
        Double threshold = toDouble(value(parameters, "traceThreshold"));
        this.traceThreshold = threshold != null ? threshold : 0.25;
        this.traceVisible = Boolean.parseBoolean(value(parameters, "traceVisible"));
        this.numberFormatting = NumberFormatting.fromSerializedValue(value(parameters, "numberFormatting"));
        this.galleryEnabled = Boolean.parseBoolean(value(parameters, "galleryEnabled"));
        this.attributesDisabled = Boolean.parseBoolean(value(parameters, "attributesDisabled"));
        this.attributesApiUrl = value(parameters, "attributesApiUrl");
        this.overlayTemplate = value(parameters, "overlayTemplate");
        String names = value(parameters, "overlayAttributeNames");
        this.overlayAttributeNames = names.isEmpty() ? Collections.<String>emptyList()
                : Arrays.asList(names.split("\\s*,\\s*"));
        this.showManufacturerLogo = Boolean.parseBoolean(value(parameters, "showManufacturerLogo"));
        this.annotationApiUrl = value(parameters, "annotationApiUrl");
        this.internal = Boolean.parseBoolean(value(parameters, "internal"));
        this.annotationEditingAllowed = !"false".equalsIgnoreCase(value(parameters, "annotationEditingAllowed"));
        this.annotationApiDisabled = Boolean.parseBoolean(value(parameters, "annotationApiDisabled"));
        this.annotationUser = value(parameters, "annotationUser");
        this.annotationStyle = value(parameters, "annotationStyle");
        this.annotationTemplate = value(parameters, "annotationTemplate");
        String initial = value(parameters, "initialAnnotations");
        List<Integer> order = new ArrayList<>();
        for (String index : initial.isEmpty() ? new String[0] : initial.split("\\s*,\\s*")) {
            Integer number = toInteger(index);
            if (number != null) {
                order.add(number);
            }
        }
        this.initialAnnotations = order.toArray(new Integer[0]);
        this.collaborationUrl = value(parameters, "collaborationUrl");
        this.collaborationApiUrl = value(parameters, "collaborationApiUrl");
        this.collaborationUser = value(parameters, "collaborationUser");
    }

    private static String value(Parameters parameters, String name) {
        String value = parameters.get(name);
        return MediaStrings.isBlank(value) ? "" : value.trim();
    }

    private static Integer toInteger(String value) {
        try {
            return value.isEmpty() ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            LOG.warn("Ignoring the number " + value);
            return null;
        }
    }

    private static Double toDouble(String value) {
        try {
            return value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            LOG.warn("Ignoring the number " + value);
            return null;
        }
    }

    private static MediaReference toReference(String mediaUrl) {
        if (mediaUrl.isEmpty()) {
            return MediaReference.EMPTY;
        }
        try {
            URL url = new URL(mediaUrl);
            String query = url.getQuery();
            return new UrlMediaReference(url, MediaStrings.isBlank(query)
                    ? MediaIdentifierFactory.fromString(mediaUrl) : MediaIdentifierFactory.parse(query));
        } catch (MalformedURLException | IllegalArgumentException e) {
            LOG.warn("Ignoring the media URL " + mediaUrl + ": " + e.getMessage());
            return MediaReference.EMPTY;
        }
    }

    public String getLanguage() {
        return language;
    }

    public String getToolbarOrder() {
        return toolbarOrder;
    }

    public String getDefaultLeftSidebar() {
        return defaultLeftSidebar;
    }

    public String getDefaultRightSidebar() {
        return defaultRightSidebar;
    }

    public boolean isTabbedLayout() {
        return tabbedLayout;
    }

    @Override
    public String getMediaSetUrl() {
        return mediaSetUrl;
    }

    @Override
    public MediaReference getMediaReference() {
        return mediaReference;
    }

    /**
     * @return the index of the saved viewer state to load at the start, or null
     */
    public Integer getStartupStateIndex() {
        return startupStateIndex;
    }

    /**
     * @return the media-comm URL of the viewer-state service, or ""
     */
    public String getViewerStateApiUrl() {
        return viewerStateApiUrl;
    }

    @Override
    public boolean isRestricted() {
        return restricted;
    }

    /**
     * @return true where a click zooms out and a click with the modifier zooms in
     */
    public boolean isZoomClickInverted() {
        return zoomClickInverted;
    }

    /**
     * @return true where the viewports zoom from one pyramid level to the next
     */
    public boolean isZoomByLevels() {
        return zoomByLevels;
    }

    /**
     * @return how a slide is shown when it is loaded: slide, width, document, previous, bottom or deepest; or ""
     */
    public String getInitialView() {
        return initialView;
    }

    /**
     * @return false where the thumbnail map is hidden when a slide is shown
     */
    public boolean isThumbnailMapVisible() {
        return thumbnailMapVisible;
    }

    @Override
    public float getAlphaTransparency() {
        return alphaTransparency;
    }

    @Override
    public double getTraceThreshold() {
        return traceThreshold;
    }

    @Override
    public boolean isTraceVisible() {
        return traceVisible;
    }

    /**
     * @return how distances are written: um, ums, mm, mms, auto or autos
     */
    public NumberFormatting getNumberFormatting() {
        return numberFormatting;
    }

    /**
     * @return true where the media set is also shown as a gallery of thumbnails
     */
    public boolean isGalleryEnabled() {
        return galleryEnabled;
    }

    @Override
    public boolean isAttributesDisabled() {
        return attributesDisabled;
    }

    @Override
    public String getAttributesApiUrl() {
        return attributesApiUrl;
    }

    @Override
    public String getOverlayTemplate() {
        return overlayTemplate;
    }

    @Override
    public Iterable<String> getOverlayAttributeNames() {
        return overlayAttributeNames;
    }

    @Override
    public boolean isShowManufacturerLogo() {
        return showManufacturerLogo;
    }

    /**
     * @return the media-comm URL of the annotation service, or ""
     */
    public String getAnnotationApiUrl() {
        return annotationApiUrl;
    }

    /**
     * @return true for the maker's own users, who see who created each annotation
     */
    public boolean isInternal() {
        return internal;
    }

    /**
     * @return false where the annotations may only be looked at
     */
    public boolean isAnnotationEditingAllowed() {
        return annotationEditingAllowed;
    }

    /**
     * @return true where the annotations are not saved on the server
     */
    public boolean isAnnotationApiDisabled() {
        return annotationApiDisabled;
    }

    /**
     * @return the name new annotations are created under, or ""
     */
    public String getAnnotationUser() {
        return annotationUser;
    }

    /**
     * @return the style of new annotations (name=value pairs separated by ;), or ""
     */
    public String getAnnotationStyle() {
        return annotationStyle;
    }

    /**
     * @return the template of new annotations (name=value pairs separated by ;), or ""
     */
    public String getAnnotationTemplate() {
        return annotationTemplate;
    }

    /**
     * @return the numbers of the annotations shown one after the other at the start
     */
    public Integer[] getInitialAnnotations() {
        return initialAnnotations;
    }

    /**
     * @return the URL of the collaboration server, or "" where the viewer does not collaborate
     */
    public String getCollaborationUrl() {
        return collaborationUrl;
    }

    /**
     * @return the media-comm URL of the collaboration service, which names the user, or ""
     */
    public String getCollaborationApiUrl() {
        return collaborationApiUrl;
    }

    /**
     * @return the name of the user in collaboration sessions, or "" for the one the service gives
     */
    public String getCollaborationUser() {
        return collaborationUser;
    }
}
