package gls.common.utils;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Configuration of a process, read from an XML file whose values are attributes of the elements below the root.
 * A DOCTYPE's system id is resolved from the class path, where gls-config.dtd lies beside this class.
 */
public final class GLSServerConfiguration {
  private static final GLSServerConfiguration clsInstance = new GLSServerConfiguration();
  private Document clsDocument = null;

  private GLSServerConfiguration() {
  }

  /**
   * Get the configuration of this process.
   * @return the single instance
   */
  public static GLSServerConfiguration getInstance() {
    return clsInstance;
  }

  /**
   * Read the configuration file.
   * @param strFile name or path of the XML file
   * @param bWithDTD true, if the file has to name the DTD and match it
   * @throws Exception if the file cannot be read, is no XML or does not match the DTD
   */
  public synchronized void parseXML(String strFile, boolean bWithDTD) throws Exception {
    DocumentBuilderFactory clsFactory = DocumentBuilderFactory.newInstance();
    clsFactory.setValidating(bWithDTD);
    DocumentBuilder clsBuilder = clsFactory.newDocumentBuilder();
    clsBuilder.setEntityResolver((strPublicId, strSystemId) -> {
      InputStream clsDtd = strSystemId == null ? null
          : GLSServerConfiguration.class.getResourceAsStream(strSystemId.substring(strSystemId.lastIndexOf('/') + 1));
      return clsDtd == null ? null : new InputSource(clsDtd);
    });
    clsBuilder.setErrorHandler(new ErrorHandler() {
      public void warning(SAXParseException ex) {
      }

      public void error(SAXParseException ex) throws SAXParseException {
        throw ex;
      }

      public void fatalError(SAXParseException ex) throws SAXParseException {
        throw ex;
      }
    });
    clsDocument = clsBuilder.parse(new File(strFile));
  }

  /**
   * Get a value of the configuration.
   * @param strElement name of the element; the first one of that name counts
   * @param strAttribute name of its attribute
   * @return the attribute's value, or null if the element or the attribute is missing
   */
  public synchronized String getConfigValue(String strElement, String strAttribute) {
    Element clsElement = (Element) clsDocument.getElementsByTagName(strElement).item(0);
    return clsElement != null && clsElement.hasAttribute(strAttribute) ? clsElement.getAttribute(strAttribute) : null;
  }
}
