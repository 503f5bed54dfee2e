/*
 * Provides null-tolerant equality and ordering helpers, bean property reads through
 * commons-beanutils, and a first-non-null choice. compareTriple falls through to comparePair,
 * which falls through to compareNullable, so later components only matter on ties.
 */
package com.quatetix.mscope.common.util;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class ObjectUtil {

    private static final Logger log = Logger.getLogger(ObjectUtil.class);

    public static <T> boolean nullSafeEquals( T first, T second ) {
        // Two nulls count as equal; otherwise the first argument's equals decides.
        return first == null ? second == null : first.equals( second );
    }

    /**
     * compare three components lexicographically.
     *
     * @param a  primary component
     * @param a2 primary component 2
     * @param b  secondary component
     * @param b2 secondary component 2
     * @param c  tertiary component
     * @param c2 tertiary component 2
     */
    public static <A extends Comparable<A>, B extends Comparable<B>, C extends Comparable<C>>
    int compareTriple( A a, A a2, B b, B b2, C c, C c2 ) {
        // The primary component decides unless it ties at zero, and only then are b and c
        // compared.
        int ret = compareNullable( a, a2 );
        if( ret != 0 ) {
            return ret;
        }
        return comparePair( b, b2, c, c2 );
    }

    public static <A extends Comparable<A>, B extends Comparable<B>> int comparePair( A a, A a2, B b, B b2 ) {
        int ret = compareNullable( a, a2 );
        if( ret != 0 ) {
            return ret;
        }
        return compareNullable( b, b2 );
    }

    public static <C extends Comparable<C>> int compareNullable( C c, C c2 ) {
        if( c != null ) {
            // When only one side is null, the non-null side's compareTo is called with null, so
            // the outcome depends on that type.
            return c.compareTo( c2 );
        }
        else if( c2 != null ) {
            // Negating the reversed comparison keeps the sign meaning c relative to c2.
            return -c2.compareTo( c );
        }
        else {  // both null
            return 0;
        }
    }

    public static Object readProperty( Object bean, String property ) {
        try {
            // Returns null for unreadable properties; reflection failures are logged and also
            // yield null.
            if( !PropertyUtils.isReadable( bean, property ) ) {
                return null;
            }
            return PropertyUtils.getProperty( bean, property );
        }
        catch( IllegalAccessException cause ) {
            log.error( "", cause );
            return null;
        }
        catch( InvocationTargetException cause ) {
            log.error( "", cause );
            return null;
        }
        catch( NoSuchMethodException cause ) {
            log.error( "", cause );
            return null;
        }
        catch( NestedNullException nestException ) {
            // A null partway along a nested property path yields null without logging.
            return null;
        }
    }

    public static <T> T firstNonNull( T a, T b ) {
        return a != null ? a : b;

    }
}
