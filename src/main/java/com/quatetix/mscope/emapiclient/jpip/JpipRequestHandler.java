package com.quatetix.mscope.emapiclient.jpip;

/**
 * Decodes the region of a request from what the cache holds.
 */
interface JpipRequestHandler
{
	/**
	 * @param request     the request whose region is to be decoded
	 * @param fullRequest true when the response to the request is complete, false for a progressive decode
	 */
	void renderRegion(JpipRequest request, boolean fullRequest);
}
