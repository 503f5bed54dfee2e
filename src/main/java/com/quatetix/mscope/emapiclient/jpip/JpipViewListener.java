package com.quatetix.mscope.emapiclient.jpip;

/**
 * Follows the responses for the view of a producer and asks for that view to be decoded when
 * enough of it has come.
 */
interface JpipViewListener
{
	/**
	 * @param request the request of the current view
	 */
	void setRequest(JpipRequest request);

	/**
	 * Stops listening.
	 */
	void stop();
}
