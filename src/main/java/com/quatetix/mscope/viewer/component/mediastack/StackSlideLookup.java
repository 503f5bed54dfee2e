package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;

import com.quatetix.mscope.common.mediaset.Media;

/**
 * The child slides of a media stack, in order.
 */
public interface StackSlideLookup
{
	/**
	 * No stack: no slides.
	 */
	StackSlideLookup NONE = new StackSlideLookup()
	{
		@Override
		public int getSlideCount()
		{
			return 0;
		}

		@Override
		public int indexOf(GlobalMediaIdentifier key)
		{
			return -1;
		}

		@Override
		public Media slideFor(GlobalMediaIdentifier key)
		{
			return Media.EMPTY;
		}

		@Override
		public Media getSlide(int index)
		{
			return Media.EMPTY;
		}

		@Override
		public Media getSlideByNumber(int sourceSlideNumber)
		{
			return Media.EMPTY;
		}
	};

	int getSlideCount();

	/**
	 * @return the position of the slide in the stack, or -1
	 */
	int indexOf(GlobalMediaIdentifier key);

	/**
	 * @return the slide, or {@link Media#EMPTY}
	 */
	Media slideFor(GlobalMediaIdentifier key);

	/**
	 * @return the slide at the position, or {@link Media#EMPTY}
	 */
	Media getSlide(int index);

	/**
	 * @return the slide of the number ({@link Media#getIndex()}), or {@link Media#EMPTY}
	 */
	Media getSlideByNumber(int sourceSlideNumber);
}
