package com.quatetix.mscope.viewer.component.mediastack;

import com.quatetix.mscope.common.mediaset.Media;

/**
 * The slide chosen in a media stack.
 */
public interface StackSelection
{
	/**
	 * No slide chosen.
	 */
	StackSelection EMPTY = new StackSelection()
	{
		@Override
		public StackSlideLookup getStack()
		{
			return StackSlideLookup.NONE;
		}

		@Override
		public Media getMediaSet()
		{
			return Media.EMPTY;
		}

		@Override
		public int getIndex()
		{
			return -1;
		}
	};

	StackSlideLookup getStack();

	/**
	 * @return the slide chosen
	 */
	Media getMediaSet();

	/**
	 * @return the position of the slide in the stack, or -1
	 */
	int getIndex();
}
