/*
 * Formats byte counts as human-readable sizes, splits key/value text at a delimiter, and builds
 * messages by looking up a resource pattern and substituting numbered placeholders.
 */
package com.quatetix.mscope.common.util;

import com.quatetix.mscope.common.media.MediaStrings;

import java.text.DecimalFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

public final class FormatUtil2 {

    /**
     * Log output goes under the LoggerHolder category rather than this class's name.
     */
    private static final Logger log = Logger.getLogger( LoggerHolder.class );

    /**
     * Prints at most two fraction digits and drops trailing zeros, so 1.50 prints as "1.5".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat( "###.##" );

    public static String formatFileSize(Long fileSize) {
        String formattedFileSize;
        try {
            Long oneKb = 1024L;
            Long oneMb = oneKb * 1024;
            Long oneGb = oneMb * 1024;
            // Picks the largest unit the size reaches: 1536 gives 1.5 KB and 1048576 gives 1 MB.
            if( fileSize >= oneGb ) {
                formattedFileSize = decimalFormat.format( fileSize / 1024f / 1024f / 1024f ) + " GB";
            }
            else if( fileSize >= oneMb ) {
                formattedFileSize = decimalFormat.format( fileSize / 1024f / 1024f ) + " MB";
            }
            else if( fileSize >= oneKb ) {
                formattedFileSize = decimalFormat.format( fileSize / 1024f ) + " KB";
            }
            else {
                formattedFileSize = decimalFormat.format( fileSize.longValue() ) + " B";
            }
        }
        catch( Exception ex ) {
            // When formatting fails, the raw number is returned without a unit.
            formattedFileSize = fileSize.toString();
            log.error( "getFormattedFileSize: Error in formatting for file size=" + formattedFileSize, ex );
        }

        return formattedFileSize;
    }

    /**
     * splits a string of name/value pairs at the first occurrence of the provided delimiter.  always returns an array
     * of size 2; both parts are empty strings if the delimiter is missing or is the last character.
     * @param kvPair string of values "name=value"
     * @param delim separator character
     */
    public static String[] splitKeyValue( String kvPair, char delim ) {
        if( MediaStrings.isEmpty( kvPair ) ){
            return new String[]{ "", "" };
        }
        int kvSep = kvPair.indexOf( delim );
        if( kvSep < 0 || kvSep >= kvPair.length() - 1 ) {
            return new String[]{ "", "" };
        }
        // A leading delimiter gives an empty name, so "=5" yields "" and "5"; both parts are
        // trimmed.
        String name = kvSep > 0 ? kvPair.substring( 0, kvSep ).trim() : "";
        String value = kvPair.substring( kvSep + 1 ).trim();
        return new String[]{ name, value };
    }
    
    /**
     * Returns "" when the bundle has no entry for the key.
     */
    public static String getFormattedString( ResourceBundle croBundle, String pattern, Object... args ) {
        String formatMessage = "";
        try {
            formatMessage = croBundle.getString( pattern );

            for( int i = 0; i < args.length; i++ ) {
                // Each {i} is replaced as a regex, and quoteReplacement keeps "$" or "\" in an
                // argument literal; "{0} of {1}" with 3 and 7 gives "3 of 7".
                formatMessage = formatMessage.replaceAll( "\\{" + i + "\\}", Matcher.quoteReplacement( args[i].toString() ) );
            }

            if( formatMessage == null ) {
                formatMessage = "";
            }
        }
        catch( MissingResourceException ignore ) {
        }

        return formatMessage;
    }

}
