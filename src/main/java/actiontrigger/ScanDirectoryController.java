/*
 * Restarts the scanner whenever the directory model reports a directory different from the last
 * one seen. On such a change it stops the scanner, broadcasts an empty file list to observers, and
 * starts the scanner again with the new directory and the ScanAboveDate preference. Observers are
 * held in a value list that also receives the listener given to the constructor, and destroy
 * detaches from the model and tears the list down.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.emi.service.scanner.ScannerServiceImpl;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ScanDirectoryController implements ObservableSource<Observer2>, Destroyable {

	private static final Logger LOG = Logger
			.getLogger(ScanDirectoryController.class);
	private final ScannerServiceImpl scanner;
	private final MutableDirectoryModel settings;
	private UploadToolConfiguration preferences;
	/**
	 * Starts as the user's home directory, so a model change to that same directory does not
	 * trigger a restart.
	 */
	private File scanDirectory = new File(System.getProperty("user.home"));
	/**
	 * Static, so directory changes are serialized across all controllers, not just within one.
	 */
	private static final Object lock = new Object();
	private final ValueObserverList<List<File>> broadcaster;
	private Observer2 listener;

	public ScanDirectoryController(final ScannerServiceImpl scanner,
			final MutableDirectoryModel settings,
			final UploadToolConfiguration preferences, final Observer2 listener) {
		this.settings = settings;
		this.scanner = scanner;
		this.preferences = preferences;
		this.settings.addListener(this.directoryListener);
		this.listener = listener;
		this.broadcaster = new ValueObserverList<List<File>>();
		this.broadcaster.addObserver(this.listener);
	}

	/**
	 * Although declared after the constructor, this field is initialized before the constructor
	 * body runs, which registers it with the model.
	 */
	private DirectoryModel.Listener directoryListener = new DirectoryModel.Listener() {

		public void onChange(ModelEvent event) {
			synchronized (lock) {
				try {
					if (!scanDirectory.equals(settings.getFile())) {
						scanDirectory = settings.getFile();
						ScanDirectoryController.this.scanner.stop();
						broadcaster.notifyObservers(Collections
								.<File> emptyList());
						scanner.init(createParameters());
					}
				} catch (Exception e1) {
					// If the failure comes after scanDirectory was updated, a repeated event for
					// the same directory does nothing.
					LOG.error("Error restarting scanner service with Directory: "
							+ settings.getFile().getAbsolutePath(), e1);
				}
			}
		}

		private Map createParameters() {
			Map paramMap = new HashMap();
			paramMap.put("dirToScan", settings.getFile().getAbsolutePath());
			paramMap.put("ScanAboveDate",
					preferences.getParameter("ScanAboveDate", false));
			return paramMap;
		}
	};

	@Override
	public void destroy() {
		this.settings.removeListener(this.directoryListener);
		this.directoryListener = null;
		this.broadcaster.removeObserver(this.listener);
		this.broadcaster.destroy();
	}

	@Override
	public void addObserver(Observer2 listener) {
		this.broadcaster.addObserver(listener);
	}

	@Override
	public void removeObserver(Observer2 listener) {
		this.broadcaster.removeObserver(listener);
	}
}
