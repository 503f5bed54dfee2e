package com.quatetix.mscope.viewer.component.mediaset.filter;

import actiontrigger.Matcher2;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;

/**
 * A filter used to determine if a media object should be included in or
 * excluded from a filtered media list.
 */
public interface MediaSetFilter extends Matcher2<Media> {
	/**
	 * The default filter, which matches every item. FilteredMediaSetList skips filtering by
	 * comparing against this instance by identity, so equals is identity too. A null attribute
	 * tells the pane that no attribute is being filtered.
	 */
	public static final MediaSetFilter NONE = new MediaSetFilter() {
        @Override
		public boolean equals(final Object obj) {
            return this == obj;
        }

        @Override
		public AttributeKey getAttribute() {
            return null;
        }

        @Override
		public String getDescription() {
            return "";
        }

        @Override
		public boolean matches(final Media media) {
            return true;
        }
    };

	/**
	 * Provides an effective description for this filter.
	 * 
	 * @return A description for this filter.
	 */
	public abstract String getDescription();

	/**
	 * Provides an effective attribute for this filter.
	 * 
	 * @return An attribute for this filter.
	 */
	public abstract AttributeKey getAttribute();
}
