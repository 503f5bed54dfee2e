package com.quatetix.mscope.common.media;

/**
 * Null-safe string helpers.
 */
public final class MediaStrings
{
    private MediaStrings()
    {
    }

    /**
     * @return true if the text is null or has no characters
     */
    public static boolean isEmpty(String text)
    {
        return text == null || text.isEmpty();
    }

    /**
     * @return true if the text is null or holds only white space
     */
    public static boolean isBlank(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    /**
     * @return true if both texts are null or equal
     */
    public static boolean areEqual(String first, String second)
    {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * @return true if both texts are null or equal when case is ignored
     */
    public static boolean equalsIgnoreCase(String first, String second)
    {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * @return true unless the sign is a minus
     */
    public static boolean isPositiveSign(String sign)
    {
        return sign == null || !sign.trim().equals("-");
    }

    /**
     * Replaces every occurrence of a text; a null text stays null.
     */
    public static String replace(String text, String target, String replacement)
    {
        return text == null ? null : text.replace(target, replacement);
    }
}
