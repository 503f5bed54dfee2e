/*
 * Captures the viewer state as two protobuf blobs and hands them to a listener. The application
 * blob holds the grid's columns and rows and each component's status. The media blob holds the
 * media set name, one identifier per open slot, and each component's mode. ViewerStateDeserializer
 * reads both back.
 */
package actiontrigger;

import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentState;
import com.quatetix.mscope.viewer.component.ComponentStatus;
import com.quatetix.mscope.viewer.context.application.impl.ViewerGrid;
import com.quatetix.mscope.viewer.context.application.impl.ViewerState;
import com.quatetix.mscope.viewer.context.application.impl.ViewerStateData;
import com.google.protobuf.ByteString;

public class ViewerStateSerializer
implements TypedActionFactory<SlideListener<ViewerState>> {

	private final ValueGetter<MediaSetView> mediaSetSource;
	private final ValueGetter<ViewerGrid> openMediaSource;
	private final ListSource<ComponentInfo> componentSource;

	public ViewerStateSerializer(
			ValueGetter<MediaSetView> mediaSetSource,
			ValueGetter<ViewerGrid> openMediaSource,
			ListSource<ComponentInfo> componentSource) {
		this.mediaSetSource = mediaSetSource;
		this.openMediaSource = openMediaSource;
		this.componentSource = componentSource;
	}

	@Override
	public Action2 create(final SlideListener<ViewerState> listener, String source) {
		return new Action2() {

			@Override
			public void run() throws Exception {
				ApplicationDataMsg.ApplicationDataMsgBuilder appBuilder = ApplicationDataMsg.newBuilder();
				MediaDataMsg.MediaDataMsgBuilder mediaBuilder = MediaDataMsg.newBuilder();

				// The grid is read once, so its dimensions and the slots that follow come from the
				// same object.
				ViewerGrid openMediaContainer = openMediaSource.get2();
				appBuilder
					.setCols(openMediaContainer.getColumns())
					.setRows(openMediaContainer.getRows());


				mediaBuilder.setMediaSetSerialization(
						MediaSetSerializationMsg.newBuilder()
						.setMediaSetSerialization(mediaSetSource.get2().getName()));
				// Identifiers are written in the order the container yields its slots, which is
				// the order the deserializer gives medias back to slots. Every slot must have a
				// media set with a reference.
				for (MediaSlot open : openMediaContainer) {
					mediaBuilder.addOpenMediaIdentifiers(MediaIdentifierConverter.toMessage(
							open.getMediaSets().get2().getReference().getIdentifier()));
				}

				for (ComponentInfo component : componentSource.get2()) {
					ComponentStatus status = component.getStatus();
					// Components with a null or EMPTY status write nothing, and on restore they
					// get no setStatus call.
					if (status != null && status != ComponentStatus.EMPTY) {
						appBuilder.addComponentData(ComponentApplicationSerializationMsg.newBuilder()
								.setComponent(component.getName())
								.setVersion(status.getVersion())
								.setPayload(ByteString.copyFrom(status.getPayload())));
					}

					ComponentState mode = component.getMode();
					// Modes go into the media blob, which the deserializer applies only after the
					// media set has loaded.
					if (mode != null && mode != ComponentState.EMPTY) {
						mediaBuilder.addComponentData(ComponentMediaSerializationMsg.newBuilder()
								.setComponent(component.getName())
								.setVersion(mode.getVersion())
								.setPayload(ByteString.copyFrom(mode.getPayload())));
					}
				}

				// Both version numbers are 1, the only values ViewerStateDeserializer.create
				// accepts.
				listener.accept(new ViewerStateData(
						1,
						appBuilder.build().toByteArray(),
						1,
						mediaBuilder.build().toByteArray()));
			}
		};
	}

}
