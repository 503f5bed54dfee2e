package actiontrigger;

/**
 * Plugin of the upload tool's configuration that stands for the program to run when the scanner
 * starts; its parameter names the context entry that holds the program's path.
 */
public class ExecuteProgramPlugin
    extends AbstractIngesterPlugin
{
}
