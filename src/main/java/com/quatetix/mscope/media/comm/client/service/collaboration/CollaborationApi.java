/*
 * Contract for joining and leaving collaboration on a media asset, where registering returns the
 * collaborator name, plus a setter for an optional username override.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration;

import actiontrigger.MediaReference;

import com.quatetix.mscope.media.comm.client.MediaCommApi;

public interface CollaborationApi extends MediaCommApi {

    String registerCollaborator(MediaReference mediaReference) throws CollaborationApiException;

    void unRegisterCollaborator(MediaReference mediaReference) throws CollaborationApiException;

    void setCustomUsername(String username);
}
