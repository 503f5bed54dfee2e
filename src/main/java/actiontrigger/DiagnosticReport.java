/*
 * Builds a plain-text diagnostic report as a list of lines. The first section holds the absolute
 * form of the working directory, and the second holds every configuration property as key=value.
 * Each section is framed by two dashed banner lines and followed by two empty lines. The static
 * helpers all append to the one list created in buildReport, so the order of sections is the order
 * of calls there.
 */
package actiontrigger;

import com.quatetix.mscope.common.standalone.StandaloneContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiagnosticReport
{
    /**
     * Each call returns a new list, and the software location section always comes before the
     * connection parameters.
     */
    public static List<String> buildReport()
    {
        List<String> list = new ArrayList<String>();
        addSoftwareLocation(list);
        addConnectionParameters(list);
        return list;
    }

    private static void addSoftwareLocation(List<String> list)
    {
        DiagnosticReport.addSection(list, "Software location");
        list.add(getSoftwareLocation());
        addBlankLines(list);
    }

    /**
     * "." is resolved against the process working directory, so the result depends on where the
     * program was started, and it keeps the trailing "." segment.
     */
    private static String getSoftwareLocation()
    {
        return new File(".").getAbsolutePath();
    }

    private static void addSection(List<String> list, String title)
    {
        list.add("-----------------------------------------------------------------------------------------");
        list.add(title);
        list.add("-----------------------------------------------------------------------------------------");
    }

    private static void addBlankLines(List<String> list)
    {
        list.add("");
        list.add("");
    }

    private static void addConnectionParameters(List<String> list)
    {
        DiagnosticReport.addSection(list, "Connection parameters");
        // Properties come from the shared standalone context and appear in whatever order that
        // map's entry set iterates.
        Map<String, String> paramList = StandaloneContext.getInstance().getConfiguration().getProperties();
        Iterator paramIter = paramList.entrySet().iterator();
        while (paramIter.hasNext())
        {
            Map.Entry param = (Map.Entry)paramIter.next();
            String ourLine = (String)param.getKey() + "=" + (String)param.getValue();
            list.add(ourLine);
        }


        DiagnosticReport.addBlankLines(list);
    }
}
