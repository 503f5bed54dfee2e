/*
 * Builds the action that restores a saved viewer state from two protobuf blobs. The action runs in
 * two phases. First it triggers the media set load, reshapes the grid and applies component
 * statuses. The second phase needs both the loaded media set and a finished first phase;
 * PendingRestore waits for both before it opens the saved medias in the grid slots and applies
 * component modes. Failures are published on the event bus and logged, never rethrown.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.SerializedComponentState;
import com.quatetix.mscope.viewer.context.application.impl.ViewerGrid;
import com.quatetix.mscope.viewer.context.application.impl.ViewerState;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayAction;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ViewerStateDeserializer
implements TypedActionFactory<ViewerState> {

	private static final Logger logger = Logger.getLogger(ViewerStateDeserializer.class);

	private final ValueSource2<MediaSetView> mediaSetRegistry;
	private final ValueGetter<ViewerGrid> openMedias;
	private final ListSource<ComponentInfo> componentRegistry;
	private final TypedActionContext<NamedParameters> appAction;
	private final TypedActionContext<ImageSize> mediaAction;
	private final EventSource eventBus;

	public ViewerStateDeserializer(
			ValueSource2<MediaSetView> mediaSetRegistry,
			ValueGetter<ViewerGrid> openMedias,
			ListSource<ComponentInfo> componentRegistry,
			TypedActionContext<NamedParameters> appAction,
			TypedActionContext<ImageSize> mediaAction,
			EventSource eventBus) {
		this.mediaSetRegistry = mediaSetRegistry;
		this.openMedias = openMedias;
		this.componentRegistry = componentRegistry;
		this.appAction = appAction;
		this.mediaAction = mediaAction;
		this.eventBus = eventBus;
	}

	@Override
	public Action2 create(
			final ViewerState state,
			String source) {
		// The version check runs when the action is created, not when it runs. On a mismatch the
		// error is published at once, and the no-op action is returned.
		if (state.getApplicationVersion() == 1 && state.getMediaVersion() == 1) { // data version
			return new Action2() {

				@Override
				public void run() throws Exception {
					// Declared outside the try so the catch block can remove the observer if a
					// later step fails.
					PendingRestore pending = null;
					try {
						ApplicationDataMsg appMsg = ApplicationDataMsg.parseFrom(state.getApplicationData());
						MediaDataMsg mediaMsg = MediaDataMsg.parseFrom(state.getMediaData());

						Map<String, String> params = new HashMap<String, String>();
						String mediaSetName = mediaMsg.getMediaSetSerialization().getMediaSetSerialization();
						// This same parameter object is what PendingRestore later compares with
						// the media set's state to recognise that the load has finished.
						params.put("mediaSetSerialization", mediaSetName);
						NamedParametersImpl mediaSetRestoreParams = new NamedParametersImpl(
								"mediaSetSerialization=" + mediaSetName,
								params);
						pending = new PendingRestore(mediaSetRestoreParams, mediaMsg);
						// The observer is registered before the load is triggered, so a
						// notification raised during appAction.apply is not missed.
						mediaSetRegistry.addObserver(pending);
						appAction.apply(mediaSetRestoreParams, "system");
						// Columns are passed before rows, matching the values
						// ViewerStateSerializer stored from the grid.
						mediaAction.apply(new ImageSize(appMsg.getCols(), appMsg.getRows()), "system");
						for (ComponentApplicationSerializationMsg componentData : appMsg.getComponentDataList()) {
							// A name with no registered component resolves to
							// ComponentInfo.NO_COMPONENT rather than null.
							findComponent(componentData.getComponent()).setStatus(new SerializedComponentState(
									componentData.getVersion(),
									componentData.getPayload().toByteArray()));
						}
						// Marked last, so the media phase cannot start before the grid is reshaped
						// and the statuses are set. If the media set has already loaded, the media
						// phase runs now.
						pending.markStateReady();
					} catch (Exception ex) {
						if (pending != null) {
							mediaSetRegistry.removeObserver(pending);
						}
						eventBus.publishError("viewer", Messages.format("viewer.deserialization.failure"));
						logger.info("Error while trying to deserialize the viewer state", ex);
					}
				}
			};
		} else {
			eventBus.publishError("viewer", "Serialized data has wrong version");
			return Action2.NONE;
		}
	}

	/**
	 * Linear search by name. The sentinel lets callers call setStatus or setMode without a null
	 * check.
	 */
	private ComponentInfo findComponent(String name) {
		for (ComponentInfo component : componentRegistry.get2()) {
			if (MediaStrings.areEqual(component.getName(), name)) {
				return component;
			}
		}
		return ComponentInfo.NO_COMPONENT;
	}

	/**
	 * Completes a restore once two independent signals have arrived: the media set has loaded, and
	 * the first phase has finished. Either signal may come first, and onChanged may come from
	 * another thread. That is why the flags are volatile and the check is synchronized.
	 */
	private class PendingRestore
	implements ValueObserver<MediaSetView> {

		private final NamedParameters appState;
		private final MediaDataMsg mediaMsg;

		private volatile boolean mediaSetLoaded = false;
		private volatile boolean stateReady = false;

		private PendingRestore(
				NamedParameters appState,
				MediaDataMsg mediaMsg) {
			this.appState = appState;
			this.mediaMsg = mediaMsg;
		}

		private synchronized void applyIfReady() {
			if (mediaSetLoaded && stateReady) {
				// Copied into an array so the ids can be paired with the slots by index.
				GlobalMediaIdentifierMsg[] openMediaIDs = mediaMsg.getOpenMediaIdentifiersList().
						toArray(new GlobalMediaIdentifierMsg[mediaMsg.getOpenMediaIdentifiersCount()]);

				int openCount = 0;
				// The n-th saved id goes to the n-th slot in the order openMedias yields them.
				// With 4 slots and 3 ids, slots 0 to 2 get media, and the loop then logs "Could
				// only read 3 open medias" and stops. Ids beyond the slot count are ignored.
				for (MediaSlot target : openMedias.get2()) {
					if (openCount >= openMediaIDs.length) {
						logger.warn("Could only read " + openCount + " open medias");
						break;
					}
					target.bindResult(ImageDisplayAction.showMediaAction).apply(
							MediaIdentifierConverter.toGlobalIdentifier(openMediaIDs[openCount]),
							"system");
					openCount++;
				}

				for (ComponentMediaSerializationMsg componentData : mediaMsg.getComponentDataList()) {
					// Media-level component data restores modes, while the application-level data
					// in run restored statuses.
					findComponent(componentData.getComponent()).setMode(new SerializedComponentState(
							componentData.getVersion(),
							componentData.getPayload().toByteArray()));
				}
				eventBus.publishInfo("viewer", Messages.format("viewer.deserialization.success"));
			}
		}

		@Override
		public void onChanged(ValueSource2<MediaSetView> src,
				MediaSetView value) {
			// Notifications for other states are ignored. After a match the observer removes
			// itself, so later media set changes cannot repeat the restore.
			if (ObjectUtil.nullSafeEquals(appState, value.getState())) {
				src.removeObserver(this);
				mediaSetLoaded = true;
				applyIfReady();
			}
		}

		void markStateReady() {
			stateReady = true;
			applyIfReady();
		}

	}

}
