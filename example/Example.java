import gls.common.GLSFramework;
import gls.common.md.MasterDataMem;
import gls.common.signal.SignalHandler;

/**
 * Example of a process on the framework: "job" prints the loaded master data, "server" serves the cockpits.
 */
public class Example {
  /**
   * Start the example in the folder of Example.xml.
   * @param arrArgs "job" or "server"
   */
  public static void main(String[] arrArgs) {
    GLSFramework clsFramework = null;
    boolean bServer = arrArgs.length > 0 && arrArgs[0].equals("server");
    try {
      GLSFramework.create("Example", "1.0");
      clsFramework = GLSFramework.getInstance();
      clsFramework.init(bServer);
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
      if (clsFramework != null) {
        clsFramework.shutdown();
      }
      System.exit(1);
    }
    if (bServer) {
      SignalHandler clsHandler = clsFramework::shutdown;
      Runtime.getRuntime().addShutdownHook(new Thread(clsHandler::handleSignal));
      System.out.println("Serving the cockpits " + MasterDataMem.getInstance().getTables().keySet() + "; stop with Ctrl-C.");
    } else {
      MasterDataMem.getInstance().getTables().forEach((strTable, lstRows) -> System.out.println(strTable + ": " + lstRows.size() + " rows"));
      clsFramework.shutdown();
    }
  }
}
