/*
 * Fills a per-media attribute model in two queued steps. First it fetches the permissions for the
 * media's reference, and only when READ is among them does it fetch the attribute list. Both
 * fetches go through the shared executor, and failures go to the same handler. loadAttributes
 * returns the model at once, empty, and the two callbacks populate it as results arrive.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.ExecutableSink;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaReference;
import actiontrigger.MediaSetView;
import actiontrigger.ValueGetter;
import actiontrigger.Pair;
import actiontrigger.ParameterModel;
import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Fetcher;
import com.quatetix.mscope.common.execution.FetchExecutable;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ResultCallback;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApi;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesConstants;

class AttributesLoader implements Destroyable {
	private final AttributesApi api;
	private final ValueGetter<MediaSetView> mediaCache;
	private final FailureHandler failureHandler;
	private final ExecutableSink executor;

	AttributesLoader(final AttributesApi api,
			final ValueGetter<MediaSetView> mediaCache, final FailureHandler failureHandler,
			final ExecutableSink executor) {
		this.api = api;
		this.mediaCache = mediaCache;
		this.failureHandler = failureHandler;
		this.executor = executor;
	}

	@Override
	public void destroy() {
		permissionsFetcher = null;
		attributesFetcher = null;
	}

	/**
	 * Resolves originalRef through the media set view to its current reference, and later fetches
	 * use that reference. EMPTY is compared by identity, and in that case nothing is queued and
	 * the empty model is returned.
	 */
	public ParameterModel<AttributeParameter> loadAttributes(final GlobalMediaIdentifier originalRef) {
		final MediaReference newRef = mediaCache.get2().getItem(originalRef).getReference();
		final DefaultParameterModel<AttributeParameter> model
				= new DefaultParameterModel<AttributeParameter>(AttributeParameter.attributeParameters);

		if (newRef != MediaReference.EMPTY) {

			final ProcessExecutable executable = new FetchExecutable<MediaReference, Iterable<AttributesConstants.Permission>>(
					permissionsFetcher, newRef);
			executable.setResultCallback(new PermissionsCallback(newRef, model));
			executable.setFailureHandler(failureHandler);
			executor.enqueue(executable);
		}

		return model;
	}

	/**
	 * The fetchers are fields, so every executable reuses the same two instances that forward to
	 * api.
	 */
	private Fetcher<MediaReference, Iterable<AttributesConstants.Permission>> permissionsFetcher
			= new Fetcher<MediaReference, Iterable<AttributesConstants.Permission>>() {
		@Override
		public Iterable<AttributesConstants.Permission> fetch(MediaReference param) throws Exception {
			return api.getPermissions(param);
		}
	};

	private Fetcher<MediaReference, Iterable<Pair<NamedValue, Boolean>>> attributesFetcher
			= new Fetcher<MediaReference, Iterable<Pair<NamedValue, Boolean>>>() {
		@Override
		public Iterable<Pair<NamedValue, Boolean>> fetch(MediaReference param) throws Exception {
			return api.listAttributes(param);
		}
	};

	/**
	 * Keeps the resolved reference so the attribute list fetch targets the same media as the
	 * permissions fetch.
	 */
	private class PermissionsCallback implements ResultCallback<Iterable<AttributesConstants.Permission>> {
		private final MediaReference reference;
		private final PropertyModel<AttributeParameter> model;

		private PermissionsCallback(MediaReference reference, PropertyModel<AttributeParameter> model) {
			this.reference = reference;
			this.model = model;
		}

		@Override
		public void onResult(final Iterable<AttributesConstants.Permission> permissions) {
			model.applyChange(new PropertyChange<AttributeParameter>() {
				@Override
				public void apply(PropertyEditor<AttributeParameter> editor) {
					for (AttributesConstants.Permission permission : permissions) {
						// Each permission is stored as a keyed entry under
						// attributePermissionsKey, which the READ check below then queries.
						editor.setKeyedProperty(AttributeParameter.attributePermissionsKey, permission);
					}
				}
			});

			// For example, a result containing READ queues the attribute list fetch. A result
			// without READ leaves the model with only permissions and no attribute entries.
			if (model.containsValue(AttributeParameter.attributePermissionsProperty,
					AttributesConstants.Permission.READ)) {
				final ProcessExecutable executable = new FetchExecutable<MediaReference, Iterable<Pair<NamedValue, Boolean>>>(
						attributesFetcher, reference);
				executable.setResultCallback(new AttributeListCallback(model));
				executable.setFailureHandler(failureHandler);
				executor.enqueue(executable);
			}
		}
	}

	private class AttributeListCallback implements ResultCallback<Iterable<Pair<NamedValue, Boolean>>> {
		private final PropertyModel<AttributeParameter> model;

		private AttributeListCallback(PropertyModel<AttributeParameter> model) {
			this.model = model;
		}

		@Override
		public void onResult(final Iterable<Pair<NamedValue, Boolean>> attributes) {
			model.applyChange(new PropertyChange<AttributeParameter>() {
				@Override
				public void apply(PropertyEditor<AttributeParameter> editor) {
					for (Pair<NamedValue, Boolean> attribute : attributes) {
						// The first element of each pair is the attribute's name and value, and
						// the second tells whether it can be written.
						editor.setMapEntry(AttributeParameter.mscopeAttributesKey, attribute.first.getName(), attribute.first.getValue());
						if (attribute.second) {
							// Writable names are kept in a separate set, which
							// AttributesViewModel.isEditable checks.
							editor.setKeyedProperty(AttributeParameter.writableMscopeAttributesKey, attribute.first.getName());
						}
					}
				}
			});
		}
	}
}
