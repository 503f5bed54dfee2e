/*
 * Builds the actions that save the viewer state and load it back, both to and from a file and to
 * and from the server, and returns them as one ActionRegistry. The two save actions first take a
 * thumbnail and ask the viewer for its state through serializeAction. The serializing and I/O then
 * run as tasks on one executor, which every action shares and which is also handed to the
 * registry. Loads run wholly on that executor and hand the state back through restore. A failure
 * in any task is logged and shown in an error dialog over parentComponent. Server saves and loads
 * also record the stored state's details in stateInfo.
 */
package actiontrigger;

import com.quatetix.mscope.common.Provider;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.util.FileUtil;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateApi;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateImpl;
import com.quatetix.mscope.viewer.component.savestate.SaveStateAction;
import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;
import com.quatetix.mscope.viewer.component.savestate.SaveStateSerializer;
import com.quatetix.mscope.viewer.context.application.impl.ViewerState;
import com.quatetix.mscope.viewer.context.application.impl.ViewerStateData;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The actions that save the state of the viewer (its grid, the open media and each component's state) and
 * load it back: to and from a local {@code .msv} file, or the viewer-state service of the server.
 * A saved state carries a title, a description and a thumbnail of the viewer.
 */
public class SaveStateActionFactory {

    private static final Logger LOG = Logger.getLogger(SaveStateActionFactory.class);

    /**
     * The largest width or height of the thumbnail saved with a state.
     */
    static final int THUMBNAIL_SIZE = 256;

    /**
     * Only static members; never instantiated.
     */
    private SaveStateActionFactory() {
    }

    /**
     * @param serializeAction   asks the viewer for its state
     * @param deserializeAction restores the viewer to a state
     * @param parentComponent   the viewer, of which the thumbnail is taken and over which errors are shown
     * @param api               the viewer-state service
     * @param saveFileProvider  asks the user for the file, title and description of a state saved to a file
     * @param loadFileProvider  asks the user for the file to load a state from
     * @param remoteProvider    asks the user for the title and description of a state saved to the server,
     *                          and whether it replaces the one saved last (its version, else 0)
     * @param stateInfo         receives what is known of the state saved to or loaded from the server last
     * @param settingsValue     the viewer's settings (not used)
     */
    public static ActionRegistry<SaveStateAction> create(final TypedActionContext<SlideListener<ViewerState>> serializeAction,
                                                         final TypedActionContext<ViewerState> deserializeAction,
                                                         final Component parentComponent,
                                                         final ViewerStateApi api,
                                                         final Provider<Tuple3<File, String, String>> saveFileProvider,
                                                         final Provider<File> loadFileProvider,
                                                         final Provider<Tuple3<Integer, String, String>> remoteProvider,
                                                         final SettableHolder<SaveStateInfo> stateInfo,
                                                         Object settingsValue) {
        // Shared by all four typed actions and passed to the registry below, so every save and
        // load task is queued here rather than run on the thread that triggers the action.
        final Executor executor = new FifoExecutor(1, "Save state");

        // The tuple holds the target file (_1), the title (_2) and the description (_3), in the
        // order that saveFileProvider supplies them.
        final TypedAction<Tuple3<File, String, String>, SaveStateAction> saveToFile = new TypedAction<>(
                SaveStateAction.saveToFileAction, new TypedActionFactory<Tuple3<File, String, String>>() {
            @Override
            public Action2 create(final Tuple3<File, String, String> target, final String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        // The thumbnail is taken here, on the thread that runs the action and
                        // before the state is requested, not inside the executor task that writes
                        // the file.
                        final byte[] thumbnail = thumbnail(parentComponent);
                        // The state arrives through the callback; only then is the write queued,
                        // so the executor never waits for the viewer.
                        serializeAction.apply(new SlideListener<ViewerState>() {
                            @Override
                            public void accept(final ViewerState state) {
                                executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // All bytes are produced before the stream is opened,
                                            // so if serializing fails the target file is neither
                                            // created nor truncated.
                                            final byte[] bytes = SaveStateSerializer.serialize(toData(state), thumbnail, target._2, target._3);
                                            try (OutputStream out = new FileOutputStream(target._1)) {
                                                out.write(bytes);
                                            }
                                        } catch (Exception e) {
                                            // Any exception, from serializing or writing, ends
                                            // here; nothing is retried.
                                            report(parentComponent, "Could not save the viewer state to " + target._1, e);
                                        }
                                    }
                                });
                            }
                        }, source);
                    }
                };
            }
        });

        final TypedAction<File, SaveStateAction> loadFromFile = new TypedAction<>(SaveStateAction.loadFromFileAction,
                new TypedActionFactory<File>() {
            @Override
            public Action2 create(final File file, final String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        // Reading, parsing and restoring all start from the executor task; the
                        // action itself returns at once.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Of the tuple that parseStateInfo returns, only the third
                                    // element, the state data, is used here.
                                    final ViewerStateData state = SaveStateSerializer.parseStateInfo(FileUtil.readFileBytes(file))._3;
                                    restore(deserializeAction, state, source);
                                } catch (Exception e) {
                                    report(parentComponent, "Could not load the viewer state from " + file, e);
                                }
                            }
                        });
                    }
                };
            }
        });

        // The tuple holds the version of the state to replace (_1, or null), the title (_2) and
        // the description (_3), as remoteProvider supplies them.
        final TypedAction<Tuple3<Integer, String, String>, SaveStateAction> save = new TypedAction<>(
                SaveStateAction.saveAction, new TypedActionFactory<Tuple3<Integer, String, String>>() {
            @Override
            public Action2 create(final Tuple3<Integer, String, String> target, final String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        final byte[] thumbnail = thumbnail(parentComponent);
                        serializeAction.apply(new SlideListener<ViewerState>() {
                            @Override
                            public void accept(final ViewerState state) {
                                executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A null version is sent as 0, which the
                                            // remoteProvider parameter doc describes as not
                                            // replacing the state saved last.
                                            com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerState saved =
                                                    api.save(new ViewerStateImpl(
                                                            target._1 != null ? target._1 : 0, target._2, target._3,
                                                            thumbnail, 0L, 0L,
                                                            state.getApplicationVersion(), state.getApplicationData(),
                                                            state.getMediaVersion(), state.getMediaData()));
                                            // stateInfo is updated only after api.save returns,
                                            // and it uses the server's reply, so it carries the id
                                            // and modification date the server assigned.
                                            stateInfo.set(toInfo(saved));
                                        } catch (Exception e) {
                                            report(parentComponent, "Could not save the viewer state to the server", e);
                                        }
                                    }
                                });
                            }
                        }, source);
                    }
                };
            }
        });

        final TypedAction<Integer, SaveStateAction> load = new TypedAction<>(SaveStateAction.loadAction,
                new TypedActionFactory<Integer>() {
            @Override
            public Action2 create(final Integer id, final String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerState loaded =
                                            api.load(id);
                                    // stateInfo is set before restore is called, so it names the
                                    // loaded state even if applying that state fails.
                                    stateInfo.set(toInfo(loaded));
                                    // The server reply is copied into a ViewerStateData, keeping
                                    // the application and media data together with their versions.
                                    restore(deserializeAction, new ViewerStateData(loaded.getApplicationDataVersion(),
                                            loaded.getApplicationData(), loaded.getMediaDataVersion(),
                                            loaded.getMediaData()), source);
                                } catch (Exception e) {
                                    report(parentComponent, "Could not load the viewer state " + id + " from the server", e);
                                }
                            }
                        });
                    }
                };
            }
        });

        // Each user-facing constant prompts through its provider and then applies the matching
        // typed action. The typed actions are also registered directly for callers that already
        // have the value. Loading from the server has no prompting form here.
        return new ActionRegistry<SaveStateAction>(executor,
                new EnumAction<SaveStateAction>(SaveStateAction.saveToUserFileAction,
                        asks(saveFileProvider, saveToFile)),
                saveToFile,
                new EnumAction<SaveStateAction>(SaveStateAction.loadFromUserFileAction,
                        asks(loadFileProvider, loadFromFile)),
                loadFromFile,
                new EnumAction<SaveStateAction>(SaveStateAction.saveUserAction,
                        asks(remoteProvider, save)),
                save,
                load);
    }

    /**
     * @return a factory of actions that ask the provider for the value, then apply the action with it
     */
    private static <T> ActionFactory asks(final Provider<T> provider, final TypedActionContext<T> then) {
        // The source string given to create is passed unchanged to the final action, so the
        // applied action sees the same source as the prompting one.
        return new ActionFactory() {
            @Override
            public Action2 create(final String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        // The value reaches the typed action only if the provider calls back; the
                        // prompting action does nothing more itself.
                        provider.provide(new SlideListener<T>() {
                            @Override
                            public void accept(T value) {
                                then.apply(value, source);
                            }
                        });
                    }
                };
            }
        };
    }

    /**
     * It is called from executor tasks, so the deserialize action is handed to
     * SwingUtils.runSafely instead of being applied directly.
     */
    private static void restore(final TypedActionContext<ViewerState> deserializeAction, final ViewerState state,
                                final String source) {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                deserializeAction.apply(state, source);
            }
        });
    }

    /**
     * A state that is already a ViewerStateData is passed on as is; any other state is copied
     * field by field into a new one.
     */
    private static ViewerStateData toData(ViewerState state) {
        return state instanceof ViewerStateData ? (ViewerStateData) state
                : new ViewerStateData(state.getApplicationVersion(), state.getApplicationData(),
                        state.getMediaVersion(), state.getMediaData());
    }

    /**
     * The server's modification time is a long and is wrapped in a Date for SaveStateInfo.
     */
    private static SaveStateInfo toInfo(com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerState state) {
        return new SaveStateInfo(state.getId(), state.getTitle(), state.getDescription(),
                new Date(state.getModificationDate()));
    }

    /**
     * @return a PNG image of the component, at most {@link #THUMBNAIL_SIZE} pixels wide and high, or no
     *         bytes when the component has no size
     */
    static byte[] thumbnail(Component component) {
        int width = component.getWidth();
        int height = component.getHeight();
        // A component not yet laid out has zero size; the state is then saved with an empty
        // thumbnail.
        if (width <= 0 || height <= 0) {
            return new byte[0];
        }
        // The scale is capped at 1, so images are only ever reduced. For example, 1024x512 gives
        // min(1, 256/1024) = 0.25, which yields 256x128, while 200x100 keeps scale 1 and stays
        // 200x100.
        double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(width, height));
        // Math.max keeps each side at least one pixel. For example, 2000x3 gives scale 0.128, and
        // its height 0.384 rounds to 0, which becomes 1.
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.round(width * scale)),
                Math.max(1, (int) Math.round(height * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // Scaling the graphics makes printAll draw the whole component, at full size, into the
            // smaller image.
            graphics.scale(scale, scale);
            component.printAll(graphics);
        } finally {
            // The graphics context is disposed even if painting throws.
            graphics.dispose();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            LOG.warn("Could not make the thumbnail of the viewer state", e);
            return new byte[0];
        }
    }

    /**
     * The message argument goes only to the log; the dialog shows the exception's localized
     * message.
     */
    private static void report(final Component parent, String message, final Exception e) {
        LOG.warn(message, e);
        // It is called from executor threads, so the dialog is shown through SwingUtils.runSafely.
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(), Messages.format("viewer.savestate.title"),
                        JOptionPane.ERROR_MESSAGE);
            }
        });
    }
}
