/*
 * Names the save and load actions for viewer state and gives each a key. The two user-file actions
 * and the plain user save use ActionKeys with no payload. The file save, file load, save and load
 * actions use ValueKeys that carry the file or index plus any title and description.
 */
package com.quatetix.mscope.viewer.component.savestate;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.Tuple3;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import java.io.File;

public enum SaveStateAction {
    SAVE_STATE_TO_USER_FILE,
    SAVE_STATE_TO_FILE,
    LOAD_STATE_FROM_USER_FILE,
    LOAD_STATE_FROM_FILE,

    SAVE_STATE_USER,
    SAVE_STATE,
    LOAD_STATE,
    ;

    public static final ActionKey<SaveStateAction> saveToUserFileAction = new ActionKeyImpl<>(SAVE_STATE_TO_USER_FILE);
    /**
     * The payload is the target file followed by title and description, the shape
     * SaveStateFileProvider hands to its listener.
     */
    public static final ValueKey<Tuple3<File, String, String>, SaveStateAction> saveToFileAction = new ValueKeyImpl<>(SAVE_STATE_TO_FILE);
    public static final ActionKey<SaveStateAction> loadFromUserFileAction = new ActionKeyImpl<>(LOAD_STATE_FROM_USER_FILE);
    public static final ValueKey<File, SaveStateAction> loadFromFileAction = new ValueKeyImpl<>(LOAD_STATE_FROM_FILE);

    public static final ActionKey<SaveStateAction> saveUserAction = new ActionKeyImpl<>(SAVE_STATE_USER);
    /**
     * The payload is an Integer followed by title and description. RemoteSaveStateProvider
     * produces this shape, with the Integer set to the version to amend or to 0.
     */
    public static final ValueKey<Tuple3<Integer, String, String>, SaveStateAction> saveAction = new ValueKeyImpl<>(SAVE_STATE);
    /**
     * The payload is the Integer index of a stored state; SaveStateComponent applies it with the
     * configured startup index.
     */
    public static final ValueKey<Integer, SaveStateAction> loadAction = new ValueKeyImpl<>(LOAD_STATE);
}
