/*
 * Static filesystem helpers that guard slow file checks with a timeout. Each check is submitted to
 * an executor and awaited for a set number of seconds, 2 by default, and the pending task is
 * cancelled if it times out or fails. listReadableChildren uses this guard to keep only visible,
 * readable subdirectories in sorted order, and runWithTimeout offers the same guard for a single
 * task. The timeout lives in a singleton and can be set only once.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.CheckedFunction;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FileSystemUtils
{
    private static final Logger logger = Logger.getLogger(FileSystemUtils.class);
    private Integer timeoutSeconds;
    private static final FileSystemUtils instance = new FileSystemUtils();

    /**
     * Only the first call takes effect; any later call leaves the value as it is and logs a
     * warning.
     */
    public static synchronized void setTimeoutSeconds(int seconds)
    {
        if (instance == null || instance.timeoutSeconds != null)
            logger.warn("File Reader already initialized");
        else
            instance.timeoutSeconds = seconds;
    }

    private static int getTimeoutSeconds()
    {
        // Until setTimeoutSeconds has been called, this falls back to 2 seconds.
        return instance == null || instance.timeoutSeconds == null ? 2 : instance.timeoutSeconds;
    }

    /**
     * Returns (directory, child) pairs for the subdirectories that pass directoryFilter within the
     * timeout, in File sort order. An unreadable directory yields an empty list, and a child whose
     * check times out or throws is logged and skipped. A single cached pool serves all the checks
     * and is shut down before returning, which interrupts any task still running.
     */
    public static Iterable<FilePair> listReadableChildren(File directory)
    {
        List<FilePair> result = new LinkedList<FilePair>();
        ExecutorService executor = Executors.newCachedThreadPool();
        result.clear();
        if (directory.canRead())
        {
            File[] files = directory.listFiles();
            // listFiles returns null when the path cannot be listed; that case becomes an empty
            // array here.
            List<File> children = Arrays.asList(files != null ? files : new File[0]);
            Collections.sort(children);
            for (File child : children)
            {
                Boolean readable;
                try
                {
                    // Each child is checked as its own task, so a hanging entry costs at most one
                    // timeout period. With the 2-second default and three hanging entries, the
                    // listing takes about 6 seconds.
                    readable = runOnExecutor(new FunctionCall<File, Boolean>(directoryFilter, child), executor);
                    if (readable != null && readable)
                        result.add(new FilePair(directory, child));
                }
                catch (Exception e)
                {
                    logger.info("Error checking path: " + (child != null ? child.getAbsolutePath() : "null"));
                }
            }
        }
        executor.shutdownNow();
        return result;
    }

    /**
     * A node without a file is never a virtual image; otherwise the virtual image utilities decide
     * based on the file.
     */
    public static boolean isVirtualImage(FileTreeNode treeNode)
    {
        return treeNode.hasFile() && VirtualImageUtils.getVirtualImageModel(treeNode.getFile()).isPartOfVirtualImage();
    }

    /**
     * Each call uses a new single-thread executor and always shuts it down, even when the task
     * fails or times out. Failures reach the caller as thrown by Future.get.
     */
    public static <T> T runWithTimeout(Callable<T> task) throws Exception
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try
        {
            return runOnExecutor(task, executor);
        }
        finally
        {
            executor.shutdownNow();
        }
    }

    /**
     * Any failure from Future.get cancels the task with interruption and is rethrown. This covers
     * a timeout, an interruption, or an exception inside the task wrapped in ExecutionException.
     */
    private static <T> T runOnExecutor(Callable<T> task, ExecutorService executor) throws Exception
    {
        Future<T> result = executor.submit(task);
        try
        {
            return result.get(getTimeoutSeconds(), TimeUnit.SECONDS);
        }
        catch (Exception e)
        {
            logger.info("Timed out while performing task, default value returned.");
            result.cancel(true);
            throw e;
        }
    }

    // accepts only visible, readable directories
    private static final CheckedFunction<File, Boolean> directoryFilter = new CheckedFunction<File, Boolean>()
    {
        @Override
        public Boolean apply(File file) throws Exception
        {
            return !file.isHidden() && file.isDirectory() && file.canRead();
        }
    };

    /**
     * Walks up through every ancestor. The file and each parent must exist, be readable and not be
     * hidden, except that the topmost ancestor only needs to exist and be readable. For /a/b it
     * checks b, then a, then /.
     */
    public static boolean isAccessible(File file)
    {
        if (!file.exists())
            return false;
        File parent = file.getParentFile();

        if (parent != null)
            return file.canRead() && !file.isHidden() && isAccessible(parent);
        return file.canRead();
    }
}
