package gls.common;

import gls.common.cockpit.GLSCockpit;
import gls.common.constants.GLSGlobalConstants;
import gls.common.utils.GLSServerConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * Socket server that serves the cockpit screens over HTTP: GET /&lt;name&gt; answers that screen.
 */
public class SocketServ extends Thread {
  private final Logger logLogger = Logger.getLogger(GLSGlobalConstants.GLSLOGGER);
  private final ServerSocket clsServerSocket;

  /**
   * Bind the port of the configuration's socketserver element.
   * @param strName name of the thread
   * @throws IOException if the port cannot be bound
   */
  public SocketServ(String strName) throws IOException {
    super(strName);
    clsServerSocket = new ServerSocket(Integer.parseInt(GLSServerConfiguration.getInstance().getConfigValue("socketserver", "port")));
  }

  /**
   * Answer the connections one after the other.
   */
  @Override
  public void run() {
    while (true) {
      try (Socket clsSocket = clsServerSocket.accept()) {
        String[] arrRequest = String.valueOf(new BufferedReader(new InputStreamReader(clsSocket.getInputStream(),
            StandardCharsets.UTF_8)).readLine()).split(" ");
        String strPage = arrRequest.length > 1 && arrRequest[0].equals("GET") && arrRequest[1].startsWith("/")
            ? GLSCockpit.getInstance().getCockpit(arrRequest[1].substring(1)) : null;
        String strHead = strPage != null ? "200 OK\r\nContent-Type: text/html" : "404 Not Found\r\nContent-Type: text/plain";
        byte[] arrBody = (strPage != null ? strPage : "Not found\n").getBytes(StandardCharsets.UTF_8);
        OutputStream clsOut = clsSocket.getOutputStream();
        clsOut.write(("HTTP/1.0 " + strHead + "; charset=UTF-8\r\nContent-Length: " + arrBody.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        clsOut.write(arrBody);
        clsOut.flush();
      } catch (IOException ex) {
        logLogger.error("Answering a request failed.", ex);
      }
    }
  }
}
