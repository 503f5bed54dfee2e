/*
 * Defines the media stack tool window entry, whose on state follows the observed media set: it is
 * on only while the set has more than one child. Changes arrive through a ThreadSafeValueHandler
 * whose handleOnEdt casts the raw value to Media, and then updateAvailability sets the state.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.Messages;
import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;

class MediaStackTool2 extends BaseView implements WindowInfo
{
	private final ValueSource2<Media> mediaSetModel;

	MediaStackTool2(ValueSource2<Media> valueSource)
	{
		this.mediaSetModel = valueSource;
		valueSource.addObserver(listener);
	}

	@Override
	public void destroy()
	{
		try
		{
			mediaSetModel.removeObserver(listener);
			listener = null;
		}
		finally
		{
			super.destroy();
		}
	}

	@Override
	public String getName()
	{
		return Messages.format("viewer.mediastack.tool.title");
	}

	@Override
	public String getDescription()
	{
		// Callers receive null; no description text is given.
		return null;
	}

	private ValueObserver<Media> listener = new ThreadSafeValueHandler()
	{
		protected void updateAvailability(ValueSource2<Media> source, Media media)
		{
			// Example: zero or one child turns the tool off, and three children turn it on.
			MediaStackTool2.this.setOn(media.hasChildren() && (media.getChildCount() > 1));
		}

		@Override
		protected void handleOnEdt(ValueSource2 source, Object value)
		{
			updateAvailability(source, (Media)value);
		}
	};
}
