/*
 * Maps tile requests and downloaded results to executor priorities. Results the filter still
 * requires run at high priority and the others at low; null inputs become obsolete. The untyped
 * PriorityPolicy methods cast their argument and delegate to the typed ones, which subclasses can
 * override.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImageRequest2;
import actiontrigger.PriorityPolicy;
import actiontrigger.RawImageData;

import com.quatetix.mscope.common.execution.Executable;

/**
 * Provides priority for tile and request handling;
 * downloaded tiles are prioritised by whether a {@link TileRequirementFilter} requires them.
 *
 * @param <T> the request tag type.
 */
class TilePriorityProvider<T>
		implements PriorityPolicy
{
	protected final TileRequirementFilter filter;
	
	public TilePriorityProvider(TileRequirementFilter filter)
	{
		this.filter = filter;
	}
	
	public Executable.Priority resultPriority(final RawImageData<DownloadedTileTag> rawTile)
	{
		if (rawTile == null)
		{
			return Executable.Priority.OBSOLETE;
		}
		// An unwanted result is ranked LOW rather than OBSOLETE, so it falls below wanted results
		// instead of being marked obsolete.
		return filter.accepts(rawTile.getPayload())
				? Executable.Priority.HIGH_PRIORITY
				: Executable.Priority.LOW_PRIORITY;
	}
	
	public Executable.Priority requestPriority(final ImageRequest2<T> request)
	{
		// In the base policy, every non-null request gets DEFAULT priority.
		return request != null
				? Executable.Priority.DEFAULT_PRIORITY
				: Executable.Priority.OBSOLETE;
	}

	@Override
	public Executable.Priority resultPriorityOf(Object result)
	{
		// Raw types bypass generics here, so an argument of the wrong type fails with
		// ClassCastException.
		return resultPriority((RawImageData) result);
	}

	@Override
	public Executable.Priority priorityOf(Object request)
	{
		return requestPriority((ImageRequest2) request);
	}
}
