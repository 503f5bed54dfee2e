/*
 * Collects a plain-text description of the host through the OSHI library and returns it as a list
 * of lines. buildReport creates one SystemInfo and appends sections in a fixed order: operating
 * system, processor, process arguments and environment, memory, file stores, network interfaces
 * and parameters, displays and graphics cards. Each section is framed by a dashed title block and
 * followed by two empty lines. Most sections print OSHI's toString output. The file system section
 * formats each store itself and puts the store mounted at the application's root first.
 */
package actiontrigger;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.Display;
import oshi.hardware.GlobalMemory;
import oshi.hardware.GraphicsCard;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;
import oshi.software.os.FileSystem;
import oshi.software.os.NetworkParams;
import oshi.software.os.OSFileStore;
import oshi.software.os.OSProcess;
import oshi.software.os.OperatingSystem;
import oshi.util.FormatUtil;

public class SystemReport
{
	public static List<String> buildReport()
	{
		List<String> result = new ArrayList<>();

		SystemInfo si = new SystemInfo();
		HardwareAbstractionLayer hal = si.getHardware();
		OperatingSystem os = si.getOperatingSystem();

	
		addOperatingSystem(result, os);
		addProcessor(result, hal.getProcessor());
		addProcessInfo(result, os);
		addMemory(result, hal.getMemory());
		addFileSystem(result, os.getFileSystem());
		addNetworkInterfaces(result, hal.getNetworkIFs());
		addNetworkParams(result, os.getNetworkParams());

		addDisplays(result, hal.getDisplays());
		addGraphicsCards(result, hal.getGraphicsCards());

		return result;
	}
	
	/**
	 * Takes the root of the working directory's absolute path, such as a drive root on Windows or
	 * / on Unix, so addFileSystem can pick the store mounted there.
	 */
	private static String getAppRoot()
	{
		File applicationDir = new File(".");
		Path applicationPath = Paths.get(applicationDir.getAbsolutePath());
		Path applicationRoot = applicationPath.getRoot();
		return applicationRoot.toString();
	}
	private static void addSection(List<String> result, String title)
	{
		result.add("-----------------------------------------------------------------------------------------");
		result.add(title);
		result.add("-----------------------------------------------------------------------------------------");
	}
	/**
	 * Two empty strings, so two blank lines separate each section from the next title.
	 */
	private static void addBlankLine(List<String> result)
	{
		result.add("");
		result.add("");
	}
	
	
	private static void addOperatingSystem(List<String> result, OperatingSystem os)
	{
		addSection(result, "Operating System");
		result.add(os.toString());
		result.add("Uptime: " + FormatUtil.formatElapsedSecs(os.getSystemUptime()));
		result.add("Elevated permissions: " + os.isElevated());
		result.add("Architecture: " + os.getBitness() + " bits");
		addBlankLine(result);
	}
	private static void addProcessor(List<String> result, CentralProcessor processor)
	{
		addSection(result, "Processor");
		result.add(processor.toString());
		addBlankLine(result);
	}
	
	private static void addProcessInfo(List<String> result, OperatingSystem os)
	{
		// Looks up this process by its own id, so the arguments and environment reported are those
		// of the running JVM.
		OSProcess process = os.getProcess(os.getProcessId());
		
		addSection(result, "Arguments");
		result.addAll(process.getArguments());
		addBlankLine(result);
		
		addSection(result, "Environment variables");
		// Each variable is written as key=value, with the value unchanged.
		for (Map.Entry<String, String> e : process.getEnvironmentVariables().entrySet()){
			result.add(e.getKey() + "=" + e.getValue());
		}
		addBlankLine(result);
	}
	
	private static void addMemory(List<String> result,GlobalMemory memory)
	{
		addSection(result, "Physical Memory");
		result.add(memory.toString());
		addBlankLine(result);
	}
	
	private static void addFileSystem(List<String> result, FileSystem fileSystem)
	{
		addSection(result, "File System");
		String appRoot = getAppRoot();
		
		String appDriveInfo = "";
		List<String> otherDriveInfo = new ArrayList<>();
		
		// The true argument asks OSHI for local stores only, which fits the local drives heading
		// below.
		List<OSFileStore> fsArray = fileSystem.getFileStores(true);
		for (OSFileStore fs : fsArray){
			long usable = fs.getUsableSpace();
			long total = fs.getTotalSpace();
			String mount = fs.getMount();
			// The free share is usable over total times 100, computed in double: 25 GB usable of
			// 100 GB gives 25.0%, and a total of 0 gives NaN or Infinity instead of an exception.
			String driveInfo = String.format("%s [%s] %s of %s free (%.1f%%)",fs.getMount(),  fs.getType(), FormatUtil.formatBytes(usable), FormatUtil.formatBytes(fs.getTotalSpace()), 100d * usable / total);
			
			// Compared ignoring case and surrounding spaces; if several stores match, the last one
			// wins, and if none matches the application line stays empty.
			if (mount.trim().equalsIgnoreCase(appRoot.trim())){
				appDriveInfo = driveInfo;
			} else {
				otherDriveInfo.add(driveInfo);
			}
		}
		
		result.add("Application drive:");
		result.add(appDriveInfo);
		result.add("");
		result.add("Other local drives:");
		result.addAll(otherDriveInfo);
		
		addBlankLine(result);
	}
	
	
	private static void addNetworkInterfaces(List<String> result, List<NetworkIF> networkIFs)
	{
		addSection(result, "Network Interfaces");
		
		// An empty list prints None rather than leaving the section blank.
		if (networkIFs.isEmpty()){
			result.add("None");
		} else {
			for (NetworkIF nif : networkIFs){
				result.add(nif.toString());
				result.add("");
			}
		}
		
		addBlankLine(result);
	}
	
	private static void addNetworkParams(List<String> result, NetworkParams networkParams)
	{
		addSection(result, "Network parameters");
		result.add(networkParams.toString());
		addBlankLine(result);
	}
	
	private static void addDisplays(List<String> result, List<Display> displays)
	{
		addSection(result, "Displays");
		// Displays are numbered from 0 in the order OSHI returns them.
		int i = 0;
		for (Display display : displays){
			result.add(" Display " + i + ":");
			result.add(display.toString());
			result.add("");
			i++;
		}
		
		addBlankLine(result);
	}
	
	private static void addGraphicsCards(List<String> result, List<GraphicsCard> cards)
	{
		addSection(result, "Graphics Cards");
		// An empty list prints a single None detected line.
		if (cards.isEmpty()){
			result.add(" None detected.");
		} else {
			for (GraphicsCard card : cards){
				result.add(card.toString());
				result.add("");
			}
		}
		
		addBlankLine(result);
	}
}
