/*
 * Picks an image producer for a media item by asking an ordered list of matchers whether they
 * accept its transport and revision. The first match builds the producer from a context holding
 * the provider's default options and then the caller's. With no match, the NULL_PRODUCER constant
 * is returned rather than null.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.MediaInfo;

import java.util.Arrays;
import java.util.List;

public class CompositeProducerFactory implements ProducerFactory {
    private final ProviderSettings provider;
    private final List<ProducerMatcher> matchers;

    public CompositeProducerFactory(ProviderSettings provider, ProducerMatcher... matchers) {
        this.provider = provider;
        this.matchers = Arrays.asList(matchers);
    }

    @Override
    public ImageProducer createProducer(MediaInfo mediaInfo, ProducerOption... options) {

        // Matchers are tried in constructor argument order, and the loop stops at the first match.
        for (ProducerMatcher matcher : matchers) {
            if (matcher.matches(mediaInfo.getTransport(), mediaInfo.getRevision())) {
                return matcher.createProducer(mediaInfo.getImageUrl(), mediaInfo.getSource(), buildContext(provider.getOptions(), options), mediaInfo.getClipping());
            }
        }

        return ImageProducer.NULL_PRODUCER;
    }

    protected ImageProducerContext buildContext(Iterable<ProducerOption> defaultOptions, ProducerOption... options) {
        ImageProducerContextBuilder contextBuilder = new ImageProducerContextBuilder(provider);

        for (ProducerOption option : defaultOptions) {
            option.apply(contextBuilder);
        }

        // Caller options run after the defaults, so where both set the same value on the builder
        // the caller's is applied last.
        for (ProducerOption option : options) {
            option.apply(contextBuilder);
        }

        return contextBuilder.build();
    }
}
