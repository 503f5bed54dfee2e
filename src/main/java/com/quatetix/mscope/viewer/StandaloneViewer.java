/*
 * Hosts the viewer in a desktop window. The constructor registers it as the shared viewer host and
 * starts the lifecycle manager, using either a fixed default parameter set or a remotely loaded
 * configuration; it then sets the window's title and icons and places it. The window's position
 * and size are saved to the recent-files registry five seconds after the last move or resize, and
 * again on release. They are restored at the next start, falling back to two thirds of the first
 * screen, centred. Startup failures show a localized dialog and exit the process, and release
 * stops the manager, clears the singleton and disposes the window.
 */
package com.quatetix.mscope.viewer;

import actiontrigger.ConfigChecker;
import actiontrigger.Messages;
import actiontrigger.OptionalValue;
import actiontrigger.RecentFilesRegistry;
import actiontrigger.StartupHelper;
import actiontrigger.SystemInfo;
import actiontrigger.WindowState;

import com.quatetix.mscope.common.lifecycle.LifecycleException;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.standalone.RemoteConfig;
import com.quatetix.mscope.common.standalone.StandaloneConfig;
import com.quatetix.mscope.common.standalone.StandaloneContext;
import com.quatetix.mscope.common.standalone.StandaloneWindow;
import com.quatetix.mscope.common.standalone.UpgradeChecker;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException;
import com.quatetix.mscope.viewer.lifecycle.DataExchange;
import com.quatetix.mscope.viewer.lifecycle.LifecycleManager;
import com.quatetix.mscope.viewer.lifecycle.LifecycleManagerFactory;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import org.apache.log4j.Logger;

/**
 * Standalone viewer app
 **/
@SuppressWarnings("serial")
public class StandaloneViewer extends StandaloneWindow implements ViewerHost {
	private static final Logger LOG = Logger.getLogger(StandaloneViewer.class);
	/**
	 * Localized dialog texts and icon paths, loaded once for the default locale.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ViewerStandaloneBundle", Locale.getDefault());

	/**
	 * Set by the startup path chosen in initialize and nulled again by release.
	 */
	private LifecycleManager lifecycleManager;
	private DataExchange dataExchange;
	/**
	 * Launch configuration; null selects the default startup path.
	 */
	private final StandaloneConfig configUrlInfo; 
	/**
	 * Card-layout container handed to the viewer as its component root.
	 */
	private JPanel mainContentPanel = new JPanel();
	
	/**
	 * Order matters: initialize must set dataExchange before updateTitle reads the title
	 * parameter, and bounds are restored before setVisible so the window first appears in place.
	 */
	StandaloneViewer(StandaloneConfig configUrlInfo) {
		// Registered first so ViewerSingleton.getInstance does not throw for code run during
		// startup.
		ViewerSingleton.init(this);
		add(mainContentPanel);
        mainContentPanel.setLayout(new CardLayout());
		this.configUrlInfo = configUrlInfo;

		// Empty hook here; runs before any lifecycle setup.
		onInit();
		LOG.info(SystemInfo.getVersionInfo());
		LOG.info(SystemInfo.getEnvironmentInfo());

		// On any failure initialize exits the JVM, so the steps below only run after a successful
		// start.
		initialize();
		LOG.debug("viewer instance:" + ViewerSingleton.getInstance());

		updateTitle();
		loadIcons();

		restoreWindowBounds();
		setVisible(true);

		this.registerResizeListener();
	}
	
	private void registerResizeListener() {
		
		addComponentListener(new ComponentAdapter() {
			// Holds the last scheduled save so that a newer move or resize can cancel it.
			TimerTask pendingSave = null;
			
			public void componentResized(ComponentEvent e) {
				this.scheduleSave();
			}
			
			public void componentMoved(ComponentEvent e) {
				this.scheduleSave();
			}
			
			// Debounces saves: each event cancels the pending task and schedules a fresh one 5000
			// ms out, so a two-second drag yields one save about five seconds after it stops.
			void scheduleSave() {
				if (this.pendingSave != null) {
					this.pendingSave.cancel();
				}
				
				this.pendingSave = new TimerTask() {
					public void run() {						
						StandaloneViewer.this.saveWindowState();						
					}					
				};
				
				// The save then runs on this Timer's own background thread, not on the Swing event
				// thread.
				Timer timer = new Timer();
				timer.schedule(this.pendingSave, 5000);				
			}
		});
	}
	
	/**
	 * Snapshots bounds and maximized state into a WindowState for the registry; called from the
	 * debounce timer and from release.
	 */
	private void saveWindowState() {
		Point location = this.getLocation();
		Dimension dimension = this.getSize();
		
		double w = dimension.getWidth();
		double h = dimension.getHeight();
		double x = location.getX();
		double y = location.getY();
		// Only a window maximized in both directions counts; maximized horizontally or vertically
		// alone records false.
		boolean maximized = this.getExtendedState() == JFrame.MAXIMIZED_BOTH;
		
		WindowState recent = 
			new WindowState();
		
		recent.setWidth((int)w);
		recent.setHeight((int)h);
		recent.setX((int)x);
		recent.setY((int)y);
		recent.setMaximized(maximized);
		
		RecentFilesRegistry registry = 
			RecentFilesRegistry.getInstance();
		 
		registry.save(recent);
	}

	/**
	 * Picks the startup path by whether a config was supplied; both paths fill lifecycleManager
	 * and dataExchange before starting it.
	 */
	public void initialize() {
		try {
			boolean configEmpty = configUrlInfo == null;

			if (configEmpty) {
				startWithDefaultConfig();
			} else {
				startWithConfig();
			}
		} catch (ConfigParameterException e) {
			LOG.error("Error while initializing the viewer");
			showStartupError(e);
			System.exit(0);
        } catch (Exception e) {
			LOG.error("Error while initializing the viewer", e);
			showStartupError(new ConfigParameterException(ConfigParameterException.ErrorType.UNKOWNN_ERROR));
			System.exit(0);
		}
	}

	/**
	 * Use default parameters when mscope instantiated with no valid config
	 * 
	 * @throws LifecycleException
	 */
	private void startWithDefaultConfig() throws LifecycleException {
		// Without a config the title is the only parameter, so every other key resolves to null.
		final Map<String, String> properties = new TreeMap<String, String>();
		properties.put("title", "Viewer");

		lifecycleManager = LifecycleManagerFactory.create(true);
		dataExchange = lifecycleManager.getDataExchange();

		// Installed before start so parameters are in place when the manager starts.
		dataExchange.setParameterProvider(new DataExchange.ParameterProvider() {
			/** {@inheritDoc} */
			public String getParameter(final String key) {
				return properties.get(key);
			}
		});

		lifecycleManager.start();
	}

	private void startWithConfig() throws LifecycleException, IOException, com.quatetix.mscope.common.security.SecurityException, ConfigParameterException {
		lifecycleManager = LifecycleManagerFactory.create(false);
		dataExchange = lifecycleManager.getDataExchange();
		StartupHelper.prepare();
		
        // Checks run before any remote request; anything they throw propagates to initialize's
        // handlers.
        new ConfigChecker(configUrlInfo, bundle).check();

		// Fetches the configuration from the launch URL with its session id; the result is stored
		// on configUrlInfo and later in StandaloneContext.
		RemoteConfig rc = new RemoteConfig(configUrlInfo.getConfigUrl(),
				configUrlInfo.getSessionId());
		
		rc.loadConfig();

		configUrlInfo.setRemoteConfig(rc);

		UpgradeChecker upgrade = new UpgradeNotifier(rc, getBuildNumber());		
		// With no media reported, the user is told the token expired and the process exits before
		// the lifecycle starts.
		if (!upgrade.isMediaExists()) {
			JOptionPane.showMessageDialog(this,
					bundle.getString("viewer.standalone.dialog.token.expired"),
					bundle.getString("viewer.standalone.dialog.error.start.title"), JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}

		if (upgrade.isUpgradeNeeded()) {
			// remote config indicates user should be informed of upgrade
			showUpgradeDialog();
		}

		// From here, parameters such as the window title come from the loaded remote config.
		dataExchange.setParameterProvider(new DataExchange.ParameterProvider() {
			/** {@inheritDoc} */
			public String getParameter(final String key) {
				return rc.getProperty(key);
			}
		});

		StandaloneContext.getInstance().setRemoteConfig(rc);
		lifecycleManager.start();
	}

	/**
	 * Maps the error type to a bundle message, logs that part alone, then appends the
	 * contact-administrator line for the dialog only.
	 */
	private void showStartupError(ConfigParameterException e) {
		StringBuilder msg = new StringBuilder();
		switch (e.getErrorType()) {
			case NO_LICENSE_LEFT:
				msg.append(bundle.getString("viewer.standalone.dialog.error.start.noLicense"));
				break;
			case NO_REFERENCE:
				msg.append(bundle.getString("viewer.standalone.dialog.error.start.noRef"));
				break;
			// Any other type, including the unknown-error wrapper built in initialize, gets the
			// generic internal-error text.
			default:
				msg.append(bundle.getString("viewer.standalone.dialog.error.internalError"));
				break;
			}
		LOG.error(msg);
	
		msg.append("\n");
		msg.append(bundle.getString("viewer.standalone.dialog.error.contactAdmin"));
	
		JOptionPane.showMessageDialog(this, msg,
			bundle.getString("viewer.standalone.dialog.error.start.title"),
			JOptionPane.ERROR_MESSAGE);	
	}


	/**
	 * Shuts the lifecycle manager down and closes the window
	 */
	@Override
	public void release() {
		try {
		    // Saved first, while the window still has its final bounds.
		    saveWindowState();
		    lifecycleManager.stop();
		    lifecycleManager.dispose();
		    dataExchange.setParameterProvider(null);
		    LOG.debug("Standalone viewer is shutting down.");
		} catch (Throwable t) {
		    LOG.error("Error while shutting down lifecycle manager", t);
		} finally {
		    // Runs even if shutdown throws, so references and the singleton are cleared in every
		    // case.
		    dataExchange = null;
		    lifecycleManager = null;
		    ViewerSingleton.getInstance().release();
		}
		
		// Window teardown is guarded separately so its errors are only logged and do not affect
		// the shutdown above.
		try {			
			if (this.getParent() != null) {
				this.getParent().removeAll();
			}
			this.setLayout(null);
			// Clears the current RepaintManager for the whole process.
			RepaintManager.setCurrentManager(null);
			this.removeAll();
			dispose();
		} catch (Exception e) {
			LOG.error("Error while closing window.", e);
		}
	}

	@Override
	public Container getComponentInstance() {		
		// Viewer content goes into the card-layout panel rather than straight into the frame.
		return mainContentPanel;
	}
	
	@Override
	public JComponent getViewerRootPane() {		
		return getRootPane();
	}

    /**
     * Empty hook called from the constructor before initialize; subclasses may override it.
     */
    public void onInit() {
    	//DO -NOTHING
    }

	/**
	 * Requires initialize to have set dataExchange and its provider.
	 */
	private String getWindowTitleParam() {
		return dataExchange.getParameterProvider().getParameter("title");
	}

	/**
	 * Provides feedback to user if a newer version of the viewer is available.
	 */
	private void showUpgradeDialog() {		
		// The answer and the upgrade URL go to the inherited openInBrowser.
		int optionChosen = JOptionPane.showConfirmDialog(this,
				bundle.getString("viewer.standalone.dialog.new.version"),
				bundle.getString("viewer.standalone.dialog.title"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		
		openInBrowser(optionChosen, configUrlInfo.getUpgradeUrl());
	}	
	
	private void restoreWindowBounds() {
		RecentFilesRegistry registry =
			RecentFilesRegistry.getInstance();
		
		OptionalValue optional = 
			registry.load();
		
		// Saved state wins; with nothing stored the default bounds apply.
		if (optional.isPresent()) {
			WindowState recent = 
				(WindowState)optional.get();
			
			this.setSize(recent.getWidth(), recent.getHeight());
			this.setLocation(recent.getX(), recent.getY());
			
			if (recent.isMaximized()) {
				int state = this.getExtendedState();
				// ORs in MAXIMIZED_BOTH so other extended-state bits are kept.
				this.setExtendedState(state | JFrame.MAXIMIZED_BOTH);
			}
		} else {
			this.setDefaultBounds();
		}
	}
	
	/**
	 * Sizes the window to two thirds of the first screen's display mode and centres it; for
	 * 1920x1080 that is 1280x720 at (320, 180).
	 */
	private void setDefaultBounds() {
		GraphicsEnvironment env = 
			GraphicsEnvironment.getLocalGraphicsEnvironment();
		
		GraphicsDevice[] devices = env.getScreenDevices();
		
		if (devices.length == 0) {
			// With no screens the window keeps its current size and location.
			return;
		}
		
		GraphicsDevice device = devices[0];
		// Integer division comes first: a 1001-pixel width gives 333 * 2 = 666.
		int w = device.getDisplayMode().getWidth() / 3 * 2;
		int h = device.getDisplayMode().getHeight() / 3 * 2;		
		this.setSize(w, h);
		int x = (device.getDisplayMode().getWidth() - w) / 2;
		int y = (device.getDisplayMode().getHeight() - h) / 2;
		this.setLocation(x, y);
	}

	private void updateTitle() {
		String specifiedTitle = getWindowTitleParam();

		// Update title
		StringBuilder sb = new StringBuilder(Messages.format("viewer.window.title", new Object[0]));
		// Base title alone, or base title plus " - " and the title parameter when that is
		// non-empty.
		if (!MediaStrings.isEmpty(specifiedTitle)) {
			sb.append(" - ");
			sb.append(specifiedTitle);
		}

		setTitle(sb.toString());
	}

	/**
	 * Builds one image per listed size; the first entry, the 32x32 icon, doubles as the
	 * single-icon fallback.
	 */
	private void loadIcons() {
		String[] iconPropertiesList = new String[] {
				"config.logo.icon.32x32", "config.logo.icon.8x8",
				"config.logo.icon.10x10", "config.logo.icon.14x14",
				"config.logo.icon.16x16", "config.logo.icon.20x20",
				"config.logo.icon.22x22", "config.logo.icon.24x24",
				"config.logo.icon.40x40", "config.logo.icon.48x48",
				"config.logo.icon.64x64", "config.logo.icon.96x96",
				"config.logo.icon.128x128", "config.logo.icon.256x256" };
		List<Image> icons = new ArrayList<Image>();

		for (String iconProp : iconPropertiesList) {
			// A missing key throws MissingResourceException out of the constructor, since
			// loadIcons runs outside initialize's handlers.
			String iconSrc = bundle.getString(iconProp);
			URL url = MediaResources.getResource(iconSrc);
			ImageIcon icon = new ImageIcon(url);
			icons.add(icon.getImage());
		}
		try {
			setIconImages(icons);
		} catch (Exception e) {
			// If the multi-icon call throws, only the first image is set.
			setIconImage(icons.get(0));
		}
	}
}
