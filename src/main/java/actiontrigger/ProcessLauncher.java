/*
 * Starts a Java program as a child process. It builds javaHome/bin/launcher -cp cp, then adds the
 * JVM arguments, the main class and the program arguments, logs the command and starts it. With
 * wait set, it merges stderr into stdout, consumes the output and returns the exit code; otherwise
 * it returns 0 at once.
 */
package actiontrigger;

import com.quatetix.mscope.common.OS;
import com.quatetix.mscope.common.util.IoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Responsible to launch Java processes
 */
public final class ProcessLauncher {

    private static final Logger log = Logger.getLogger(ProcessLauncher.class);

    private ProcessLauncher() {}

    public static int launch(String javaHome, String cp, String className, String[] jvmArgs, String[] args, boolean wait, boolean mod) throws IOException, InterruptedException {
        List<String> commandParts = new ArrayList<>();
        String exe = "java";
        // Only mod picks the launcher by OS; otherwise plain java is used.
        if(mod) {
            exe = javaExecutable();
        }
        commandParts.add(javaHome + File.separator + "bin" + File.separator + exe);
        commandParts.add("-cp");
        commandParts.add(cp);
        // jvmArgs and args must be non-null, because these for-each loops throw
        // NullPointerException on null.
        for(String a : jvmArgs) {
            commandParts.add(a);
        }
        commandParts.add(className);
        for(String arg : args) {
            commandParts.add(arg);
        }

        log.debug("Starting command: " + Arrays.toString(commandParts.toArray()));

        ProcessBuilder builder = new ProcessBuilder(commandParts);
        builder.redirectErrorStream(wait);
        Process proc = builder.start();
        if(wait) {
            // Closing stdin tells the child no input will come. The merged output goes to
            // IoUtil.drainStream before waitFor, since a child whose output pipe is not read can
            // block.
            proc.getOutputStream().close();
            IoUtil.drainStream(proc.getInputStream());
            proc.waitFor();
            return proc.exitValue();
        }
        else {
            // 0 here means only that the process started, not its exit status.
            return 0;
        }
    }

    public static int launch(String javaHome, String cp, String className, String[] jvmArgs, String[] args, boolean wait) throws IOException, InterruptedException {
        return launch(javaHome, cp, className, jvmArgs, args, wait, false);
    }

    private static String javaExecutable() {
        // On Windows, javaw runs Java without a console window.
        if(com.quatetix.mscope.common.OS.current() == com.quatetix.mscope.common.OS.WINDOWS) {
            return "javaw";
        }
        return "java";
    }




}
