package com.quatetix.mscope.common.media;

import java.io.InputStream;
import java.net.URL;

/**
 * Finds the viewer's resources (icons, images, property files) on the class path. Paths are relative to
 * the class path root; a leading slash is allowed.
 */
public final class MediaResources
{
    private MediaResources()
    {
    }

    /**
     * @return the resource's URL, or null where there is no such resource
     */
    public static URL getResource(String path)
    {
        return path == null ? null : loader().getResource(strip(path));
    }

    /**
     * @return the resource's content, or null where there is no such resource
     */
    public static InputStream getResourceStream(String path)
    {
        return path == null ? null : loader().getResourceAsStream(strip(path));
    }

    private static String strip(String path)
    {
        String trimmed = path.trim();
        return trimmed.startsWith("/") ? trimmed.substring(1) : trimmed;
    }

    private static ClassLoader loader()
    {
        return MediaResources.class.getClassLoader();
    }
}
