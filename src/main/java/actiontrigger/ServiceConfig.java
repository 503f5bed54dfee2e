package actiontrigger;

/**
 * The settings of the attributes component.
 */
public interface ServiceConfig {

    /**
     * @return true where the attributes are not loaded from a server
     */
    boolean isAttributesDisabled();

    /**
     * @return the media-comm URL of the attributes service, or ""
     */
    String getAttributesApiUrl();

    /**
     * @return the text drawn over the slide, with attribute names in braces, or ""
     */
    String getOverlayTemplate();

    /**
     * @return the names of the attributes shown over the slide at first
     */
    Iterable<String> getOverlayAttributeNames();

    /**
     * @return true where the logo of the slide's scanner maker is shown
     */
    boolean isShowManufacturerLogo();
}
