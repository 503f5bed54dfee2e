/*
 * Entry point for JPIP image producers. The static createProducer first checks that the native
 * JPEG2000 library is loaded, then uses the context's flags to choose between a one-shot producer
 * and a viewport producer. JPIP_PROVIDER offers the same path as a ProducerMatcher keyed on the
 * transport string, and it always passes DEFAULT_OPTIONS.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.ConnectionPool;
import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.emapiclient.provider.ProducerMatcher;

import java.net.URL;

import kdu_jni.KakaduNativeLibraryLoader;

public class JpipImageProviders
{
    /**
     * A single shared ConnectionPool that JPIP_PROVIDER hands to every producer it creates.
     */
    public static final ConnectionPool DEFAULT_OPTIONS = new ConnectionPool();

    public static ImageProducer createProducer(URL baseURL, MediaReference urlCodec, DoubleRect media, ConnectionPool options, ImageProducerContext context)
    {
        if (!KakaduNativeLibraryLoader.isKakaduAvailable())
        {
            throw new UnsupportedOperationException("Native JPEG2000 Libraries are not available, cannot open JPEG2000 images.");
        }


        // Only ONE_SHOT_PRODUCTION selects the one-shot producer; a context with
        // CONTINUOUS_PRODUCTION, or with neither production flag set, gets the viewport producer.
        if (context.hasFlag(ImageProducerContext.Flag.ONE_SHOT_PRODUCTION))
        {
            return new OneShotJpipProducer(baseURL, urlCodec, media, options, context);
        }
        else
        {
            return new JpipViewportProducer(baseURL, urlCodec, media, options, context);
        }
    }

    public static final ProducerMatcher JPIP_PROVIDER = new ProducerMatcher()
    {
        @Override
        public boolean matches(String transport, String revision)
        {
            // The comparison ignores case, so "JPIP" also matches, and a null transport yields
            // false; the revision plays no part.
            return "jpip".equalsIgnoreCase(transport);
        }

        @Override
        public ImageProducer createProducer(URL baseURL, MediaReference urlCodec, ImageProducerContext context, DoubleRect media)
        {
            // The delegate repeats this check, so both entry points throw the same exception when
            // the library is missing.
            if (!KakaduNativeLibraryLoader.isKakaduAvailable())
            {
                throw new UnsupportedOperationException("Native JPEG2000 Libraries are not available, cannot open JPEG2000 images.");
            }
            return JpipImageProviders.createProducer(baseURL, urlCodec, media, DEFAULT_OPTIONS, context);
        }
    };
}
