/*
 * Builds a directory-scanner viewer and wires all of its parts during construction. A shared
 * selection model and action provider feed a media set bundle rooted at the resolved scan
 * directory. That bundle is then handed to the tree view, the media selection panel and the
 * scanner. One directory model is shared by the bundle, the tree view, the folder-unreadable
 * message and the scan directory controller, so a folder change reaches all of them. The steps in
 * initialize must keep their order, because each step reads fields set by earlier ones.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl;

import actiontrigger.ActionProvider;
import actiontrigger.DefaultActionProvider;
import actiontrigger.DirectoryModel;
import actiontrigger.ScanDirectoryController;
import actiontrigger.DirectoryModelImpl;
import actiontrigger.FileSystemUtils;
import actiontrigger.HomeDirectoryResolver;
import actiontrigger.MediaSetBundle;
import actiontrigger.MediaSetBundleFactory;
import actiontrigger.MediaSetFactory;
import actiontrigger.Messages;
import actiontrigger.ModelHolder;
import actiontrigger.MutableDirectoryModel;
import actiontrigger.DefaultSelectionModel;
import actiontrigger.SelectionModel;
import actiontrigger.SettingsMap;
import actiontrigger.Task;
import actiontrigger.UploadToolConfiguration;
import actiontrigger.DirectoryTreeModel;
import actiontrigger.PluginManager2;
import actiontrigger.ViewImageAction;

import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.lifecycle.DisposalRegistry;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.view.directory.TreeMainView;
import com.quatetix.mscope.emi.service.ingester.IngesterServiceImpl;
import com.quatetix.mscope.emi.service.scanner.ScannerServiceImpl;
import com.quatetix.mscope.emi.util.manager.ClassLoaderManagerImpl;
import com.quatetix.mscope.viewer.context.directoryscanner.impl.ui.MediaSelectionView;
import com.quatetix.mscope.viewer.context.directoryscanner.impl.ui.SelectionButtonModel;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DirectoryScannerController {

	/**
	 * Created at field initialization, so it already exists when initialize hands it panels and
	 * the message text.
	 */
	private final DirectoryScannerUI scannerUI = new DirectoryScannerUI();
	private String scanDirectory;


	private MediaSetBundle mediaSet;
	private PluginManager2 pluginManager;
	private MutableDirectoryModel dataStore;
	private UploadToolConfiguration configurationService;
	private DisposalRegistry disposalRegistry;
	private SelectionModel eventDispatcher;
	private ActionProvider actionProvider;
	/**
	 * Assigned before initialize runs, because the action provider built there receives it.
	 */
	private final TypedActionContext<Media> mediaSetSource;
	

	public DirectoryScannerController(TypedActionContext<Media> mediaSetSource) throws Exception {
		this.mediaSetSource= mediaSetSource;
		// Any failure during wiring propagates out of the constructor, so no partly built
		// controller is returned.
		initialize();
	}

	private void initialize() throws Exception {
		// Event dispatcher
		eventDispatcher = new DefaultSelectionModel(false);

		// Action Provider
		actionProvider = new DefaultActionProvider(eventDispatcher,mediaSetSource);

		// Map of named actions.
		Map<String, Task> actions = new HashMap<>();
		// The same key string is what SelectionButtonModel asks the action provider for when it
		// creates its button.
		actions.put("viewimageAction", new ViewImageAction(eventDispatcher,actionProvider));

		// The resolved path is reused as the bundle root, the tree view root and the scanner's
		// "dirToScan" parameter.
		scanDirectory = HomeDirectoryResolver.resolveDirectory(null);
		// A static call made before any plugin, bundle or scanner is created.
		FileSystemUtils.setTimeoutSeconds(30);
		
		dataStore = new DirectoryModelImpl();

		// Create resources used during the application lifetime.
		disposalRegistry = new DisposalRegistry();

		// The configuration starts from an empty settings map. The plugin manager, the ingester
		// and the scanner all share it.
		SettingsMap settingsMap = new SettingsMap();
		configurationService = new UploadToolConfiguration(settingsMap);
		
		// Must run after disposalRegistry and configurationService are assigned, because
		// initPluginManager reads both fields.
		initPluginManager();
		// Only the first element of the factory result is kept.
		mediaSet = MediaSetBundleFactory.create(dataStore, eventDispatcher, new File(scanDirectory), actions).first;
		// Publishes the file list model through the singleton holder, so code without a reference
		// to this controller can reach it.
		ModelHolder.getInstance().setModel(mediaSet.getFileListModel());
		initFolderMessage();
		initTreeView();
		initMediaSelection();
		initScanner();
		// Runs last, after the tree view and media selection panel have been handed to the UI.
		scannerUI.buildLayout();
	}

	/**
	 * Returns the media set bundle.
	 */
	public MediaSetBundle getMediaSet() {
		return mediaSet;
	}
	
	
	/**
	 * Errors from plugin configuration or ingester initialization are printed and do not stop the
	 * scanner from being set up. Errors from scanner creation or scanner init do propagate.
	 */
	private void initScanner() throws Exception {
		IngesterServiceImpl ingesterService = new IngesterServiceImpl(disposalRegistry);
		ingesterService.setConfigurationService(configurationService);
		ingesterService.setPluginMgr(pluginManager);
		try {
			pluginManager.configure(new HashMap<String, Object>());
			ingesterService.init();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The scanner shares the disposal registry, configuration and plugin manager with the
		// ingester, and it is fed by that ingester.
		ScannerServiceImpl scannerService = ScannerServiceImpl.createScannerWithoutRecursion(disposalRegistry);
		scannerService.setConfigurationService(configurationService);
		scannerService.setIngesterService(ingesterService);
		scannerService.setPluginMgr(pluginManager);
		
		// The instance is not stored in any field. It is created only for the wiring its
		// constructor does between the scanner, the directory model and the file list model.
		new ScanDirectoryController(scannerService, dataStore,
				configurationService, mediaSet.getFileListModel());

		// Only "dirToScan" carries a value; the other three keys are passed as empty strings.
		Map<String, String> scannerParameters = new HashMap<>();
		scannerParameters.put("dirToScan", scanDirectory);
		scannerParameters.put("ProgramToExecuteOnInit", "");
		scannerParameters.put("ScanAboveDate", "");
		scannerParameters.put("ScanDateFormat", "");
		
		// Called after every setter above, so the scanner starts with its ingester, configuration
		// and plugin manager in place.
		scannerService.init(scannerParameters);

	}

	/**
	 * A second ViewImageAction serves as the click handler of the media view, separate from the
	 * one put in the action map.
	 */
	private void initMediaSelection() {
		// Button panel
		SelectionButtonModel buttonModel = new SelectionButtonModel(mediaSet, actionProvider);

		// Media Selection view
		ViewImageAction selectionHandler = new ViewImageAction(eventDispatcher, actionProvider);
		MediaSelectionView mediaSelectionView = new MediaSelectionView(mediaSet, buttonModel, selectionHandler);
		scannerUI.setMediaSelectionPanel(mediaSelectionView);

		// Bind each button in the button model after the whole view is built
		bindButtonModel(buttonModel);
	}

	/**
	 * The buttons start disabled and are re-evaluated on each media set change.
	 * SelectionButtonModel also toggles the same button from its own listener, so when the two
	 * disagree the listener called last decides.
	 */
	private void bindButtonModel(SelectionButtonModel buttonModel) {
		setComponentsEnabled(buttonModel.getButtons(), false);
		mediaSet.getMediaSet().addListener(new SelectionModel.Listener() {

			@Override
			public void onChanged(ModelEvent event) {
				// Disable if no media loaded to view.
				boolean mediaAvailable = MediaSetFactory.createMediaSet(mediaSet.getMediaSet()) != Media.EMPTY;
				// The factory result is compared by reference with Media.EMPTY, so a different but
				// empty instance still counts as media available.
				setComponentsEnabled(buttonModel.getButtons(), mediaAvailable);
			}
		});
	}

	/**
	 * Applies the same enabled flag to every component; an empty iterable changes nothing.
	 */
	private void setComponentsEnabled(Iterable<Component> components, boolean bEnable) {
		for (Component component : components) {
			component.setEnabled(bEnable);
		}
	}

	/**
	 * A folder chosen that cannot be listed is told on the page.
	 */
	private void initFolderMessage() {
		dataStore.addListener(new DirectoryModel.Listener() {

			@Override
			public void onChange(ModelEvent event) {
				File folder = dataStore.getFile();
				// File.listFiles returns null when the path is not a listable directory. A null
				// folder, or one that can be listed, sets an empty message, which clears any
				// earlier warning.
				scannerUI.showMessage(folder != null && folder.listFiles() == null
						? Messages.format("viewer.directoryscanner.folder.unreadable", folder.getAbsolutePath()) : "");
			}
		});
	}

	/**
	 * The tree view receives the shared directory model, the media set and the scan directory as
	 * its root.
	 */
	private void initTreeView() throws MScopeException {
		DirectoryTreeModel treeModel = DirectoryTreeModel.create();
		TreeMainView treeMainView = new TreeMainView(dataStore, mediaSet.getMediaSet(), scanDirectory, treeModel);
		scannerUI.setTreeMainView(treeMainView);
	}

	/**
	 * The plugin manager uses a class loader manager to resolve classes and reads
	 * configurationService, so that field must be set first.
	 */
	private void initPluginManager() {
		ClassLoaderManagerImpl classMgr = new ClassLoaderManagerImpl();
		pluginManager = new PluginManager2(disposalRegistry);
		pluginManager.setConfiguration(configurationService);
		pluginManager.setClassResolver(classMgr);
	}
	public DirectoryScannerUI getScannerUI() {
		return scannerUI;
	}

}
