package com.quatetix.mscope.viewer.component.navigation;

/**
 * A direction in which the view pans, as seen on the screen.
 */
public enum Direction
{
	UP,
	DOWN,
	LEFT,
	RIGHT;

	/**
	 * @return the direction pointing the other way (used in microscope mode, where moving the stage
	 *         moves the image the opposite way)
	 */
	public Direction opposite()
	{
		switch (this)
		{
			case UP:
				return DOWN;
			case DOWN:
				return UP;
			case LEFT:
				return RIGHT;
			default:
				return LEFT;
		}
	}
}
