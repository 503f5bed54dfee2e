/*
 * Converts between a field's text and its values: format comes from Formatter over TI, parse turns
 * text into TO, and sameValue decides whether two texts stand for the same value. The ready-made
 * converters cover plain strings, integers and decimals, and the number parsers return zero where
 * they find no usable number.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.Formatter;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface TextConverter<TI, TO> extends Formatter<TI> {

    
    static abstract class AbstractTextConverter<TI, TO> implements TextConverter<TI, TO> {
        /**
         * Two texts count as the same when MediaStrings.areEqual accepts them or when they parse
         * to equal values; for an integer converter, "007" and "7" both parse to 7 and are the
         * same.
         */
        @Override
        public boolean sameValue(String oldText, String newText) {
            return MediaStrings.areEqual(oldText, newText)
                   ||
                   ObjectUtil.nullSafeEquals(parse(oldText), parse(newText));
        }
    }

    /**
     * Both patterns allow blanks between the minus sign and the digits; group 1 is the sign,
     * either empty or "-", and group 2 is the magnitude.
     */
    static Pattern signedIntPattern = Pattern.compile("(-?)\\s*(\\d+)");
    static Pattern signedDecimalPattern = Pattern.compile("(-?)\\s*(\\d*\\.?\\d+)");

    abstract class IntegerConverter<T> extends AbstractTextConverter<T, Integer> {
        /**
         * Uses the first match anywhere in the text, so "3 4" gives 3; null, text with no digits,
         * and digit runs too large for an int all give 0.
         */
        public Integer parseInteger(String s)
        throws IllegalArgumentException {
            if (s == null) {
                return 0;
            }
            Matcher m = signedIntPattern.matcher(s);
            if (m.find()) {
                try {
                    Integer i = Integer.valueOf(m.group(2));
                    return MediaStrings.isPositiveSign(m.group(1)) ? i : -i;
                }
                catch (NumberFormatException e) {
                }
            }
            return 0;
        }

        @Override
        public Integer parse(String s) throws IllegalArgumentException {
            return parseInteger(s);
        }
    }

    abstract class DecimalConverter<T> extends AbstractTextConverter<T, Double> {
        /**
         * The decimal pattern needs a digit after any point, so "3." is read as 3 and ".5" as 0.5;
         * null or text with no digits gives 0.0.
         */
        public Double parseDecimal(String s)
        throws IllegalArgumentException {
            if (s == null) {
                return 0d;
            }
            Matcher m = signedDecimalPattern.matcher(s);
            if (m.find()) {
                try {
                    Double decimal = Double.valueOf(m.group(2));
                    return MediaStrings.isPositiveSign(m.group(1)) ? decimal : -decimal;
                }
                catch (NumberFormatException e) {
                }
            }
            return 0d;
        }

        @Override
        public Double parse(String s) throws IllegalArgumentException {
            return parseDecimal(s);
        }
    }
    
    /**
     * Maps null to the empty string in both directions, so a missing value shows as an empty field
     * and an empty field never parses to null.
     */
    static TextConverter<String, String> stringConverter = new AbstractTextConverter() {
        public String parseString(String s) throws IllegalArgumentException {
            return s != null ? s : "";
        }

        public String formatString(String s) {
            return s != null ? s : "";
        }

        @Override
        public Object parse(String s) throws IllegalArgumentException {
            return parseString(s);
        }

        @Override
        public String format(Object o) {
            return formatString((String) o);
        }
    };
    /**
     * Formats null as "0", the same value parseInteger returns for null or empty text.
     */
    static TextConverter<Integer, Integer> integerConverter = new IntegerConverter<Integer>() {
        @Override
        public String format(Integer i) {
            return i != null ? String.valueOf(i) : "0";
        }
    };
    static TextConverter<Double, Double> decimalConverter = new DecimalConverter<Double>() {
        @Override
        public String format(Double o) {
            return o != null ? String.valueOf(o) : "0.0";
        }
    };
    
    
    public TO parse(String input) throws IllegalArgumentException;

    public boolean sameValue(String oldText, String newText);
}
