/*
 * Observer of file lists with no members of its own; MediaSetBundleImpl hands out its
 * FileMediaModel in this role.
 */
package actiontrigger;

import java.io.File;
import java.util.List;

public interface FileListModel
    extends Observer2<List<File>>
{
}
