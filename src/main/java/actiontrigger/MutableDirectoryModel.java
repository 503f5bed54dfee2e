/*
 * Directory model whose current directory can also be set.
 */
package actiontrigger;

import java.io.File;

public interface MutableDirectoryModel extends DirectoryModel
{
    public void setFile(File file);
}
