package com.quatetix.mscope.media.comm.client.service.viewerstate;

/**
 * The viewer states kept on the server (service <code>ViewerState</code>).
 */
public interface ViewerStateApi {

    /**
     * The API when no viewer state service is configured: it keeps nothing.
     */
    ViewerStateApi NO_VIEWER_STATE_API = new ViewerStateApi() {

        @Override
        public ViewerState save(ViewerState state) throws ViewerStateApiException {
            throw new ViewerStateApiException("No viewer state service");
        }

        @Override
        public ViewerState load(int id) throws ViewerStateApiException {
            throw new ViewerStateApiException("No viewer state service");
        }
    };

    /**
     * Saves a state: a new one if its id is 0, else over the state with its id.
     *
     * @return the state as saved, with its id and dates
     */
    ViewerState save(ViewerState state) throws ViewerStateApiException;

    /**
     * @return the state with this id
     */
    ViewerState load(int id) throws ViewerStateApiException;
}
