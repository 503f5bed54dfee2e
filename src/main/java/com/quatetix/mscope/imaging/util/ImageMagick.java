/*
 * Holds patterns that recognise lines of convert and compare output, and works out the
 * application-server home directory when the class loads. The static initializer tries the
 * jboss.home.dir system property, then catalina.home. It then searches for a thirdparty/wildfly8
 * folder under the working directory and its parents, and logs whichever value results. The cached
 * directory fields start as null.
 */
package com.quatetix.mscope.imaging.util;

import com.quatetix.mscope.common.media.MediaStrings;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ImageMagick 
{
    private static final Logger logger = Logger.getLogger(ImageMagick.class);
    
    /**
     * Each pattern is anchored at the start of a line and names either the convert or the compare
     * command, so lines from other tools don't match.
     */
    public static final Pattern USAGE_PATTERN = Pattern.compile("^Usage: (convert|compare).*");
    public static final Pattern UNRECOGNIZED_OPTION_PATTERN = Pattern.compile("^(convert|compare).*: unrecognized option.*");
    public static final Pattern UNABLE_TO_OPEN_PATTERN = Pattern.compile("^(convert|compare).*: unable to open image.*");
    public static final Pattern NO_DECODE_DELEGATE_PATTERN = Pattern.compile("^(convert|compare).*: no decode delegate for this image format.*");
    /**
     * Matches a line indented by exactly two spaces and captures as group 1 a path whose last
     * segment is magick- followed by letters or digits, preceded by a backslash or slash.
     */
    public static final Pattern MAGICK_PATH_PATTERN = Pattern.compile("^  (.*[\\\\//]magick-[a-zA-Z0-9]+)$");

    private static String serverHomeDir = System.getProperty( "jboss.home.dir" );
    static
    {
        if ( MediaStrings.isEmpty( serverHomeDir ) )
        {
            serverHomeDir = System.getProperty( "catalina.home" );
        }
        // Look for a bundled WildFly in the working directory and up to four parent directories
        for (int i = 0; i < 5 && MediaStrings.isEmpty( serverHomeDir ); i++)
        {
            // Builds user.dir plus i parent steps; for i = 2 this gives
            // user.dir/../../thirdparty/wildfly8. The loop condition stops the search at the first
            // folder that exists.
            StringBuilder builder = new StringBuilder();
            builder.append( System.getProperty( "user.dir" ) ).append( File.separator );
            for (int j = 0; j < i; j++)
            {
                builder.append( ".." ).append( File.separator );
            }
            builder.append( "thirdparty" ).append( File.separator ).append( "wildfly8" );
            String testDir = builder.toString();
            if (new File( testDir ).exists() )
            {
                serverHomeDir = testDir;
            }
        } 
        // Logs even when no source matched, in which case the value is whatever the last property
        // lookup returned.
        logger.info( "Detected WildFly Directory " + serverHomeDir );
    };
    
    private static String cachedMagickDir = null;
    private static String cachedConvertDir = null;
    private static String cachedCompareDir = null;

    private enum ImageMagickCmd
    {
        CONVERT,
        COMPARE
    }
}
