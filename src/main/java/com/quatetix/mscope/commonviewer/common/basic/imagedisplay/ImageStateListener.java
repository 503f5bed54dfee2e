/*
 * A rule that holds while the observed display state is anything other than IMAGE_READY, and that
 * signals a re-evaluation on every state change.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.Rule;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public class ImageStateListener extends Rule implements ValueObserver<InteractiveImageDisplayContext.State> {

	private final ValueSource2<InteractiveImageDisplayContext.State> stateSource;

	public ImageStateListener(ValueSource2<InteractiveImageDisplayContext.State> stateSource) {
		this.stateSource = stateSource;
		stateSource.addObserver(this);
	}

	@Override
	public void destroy() {
		// Unsubscribing inside try ensures super.destroy still runs if the removal throws.
		try {
			stateSource.removeObserver(this);
		}
		finally {
			super.destroy();
		}
	}

	@Override
	protected boolean evaluate(Identifier source, String context) {
		// Ignores source and context. For example, NO_IMAGE makes the rule true and IMAGE_READY
		// makes it false.
		return stateSource.get2() != InteractiveImageDisplayContext.State.IMAGE_READY;
	}

	@Override
	public void onChanged(ValueSource2<InteractiveImageDisplayContext.State> stateValueSource, InteractiveImageDisplayContext.State state) {
		notifyChanged();
	}
}
