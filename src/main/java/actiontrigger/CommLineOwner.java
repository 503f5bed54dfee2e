/*
 * Owns a comm line: supplies cache config, slot, and close callback.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;

public interface CommLineOwner {

    JpipDataCache getConfig();

    void closeAll();

    CommLineSlot getSlot();

}
