/*
 * Holds the currently chosen directory and sends registered listeners a CHANGED event on every
 * set. Listener bookkeeping and dispatch are left to the completable-model base class.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

import java.io.File;

public class DirectoryModelImpl extends CompletableModel<DirectoryModel.Listener> implements MutableDirectoryModel
{
    /**
     * volatile, so a directory set on one thread is visible to getFile callers on another.
     */
    private volatile File directory;

    public DirectoryModelImpl()
    {
        super(DirectoryModel.Listener.changeDispatcher);
    }

    @Override
    public File getFile()
    {
        return directory;
    }

    @Override
    public void setFile(File file)
    {
        directory = file;
        // The event fires even when the same file is set again, because there is no equality
        // check.
        super.fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    @Override
    public void removeListener(DirectoryModel.Listener listener)
    {
        super.removeListener(listener);
    }

    @Override
    public void addListener(DirectoryModel.Listener listener)
    {
        super.addListener(listener);
    }
}
