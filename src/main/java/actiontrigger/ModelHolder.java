package actiontrigger;

public class ModelHolder {

	private FileListModel model;

	/**
	 * Single instance created eagerly. getModel returns null until setModel is called.
	 */
	private static final ModelHolder INSTANCE = new ModelHolder();

	/*
	 * Function of the ModelHolder class is to encapsulate access to the
	 * single instance of the FileListModel
	 */
	/**
	 * Purpose for the private constructor is to avoid instantiation
	 */
	private ModelHolder() {
	}

	public static ModelHolder getInstance() {
		return INSTANCE;
	}

	public void setModel(FileListModel model) {
		this.model = model;
	}

	public FileListModel getModel() {
		return model;
	}
}
