package gls.common.cockpit;

import gls.common.md.MasterDataMem;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cockpit screens: one plain HTML page per master-data table, named like the table.
 */
public final class GLSCockpit {
  private static final GLSCockpit clsInstance = new GLSCockpit();
  private final Set<String> setScreens = ConcurrentHashMap.newKeySet();

  private GLSCockpit() {
  }

  /**
   * Get the cockpits.
   * @return the single instance
   */
  public static GLSCockpit getInstance() {
    return clsInstance;
  }

  /**
   * Make one screen of each table loaded in the master data.
   */
  public void createCockpits() {
    setScreens.addAll(MasterDataMem.getInstance().getTables().keySet());
  }

  /**
   * Get a screen, showing the table's rows as they are in memory now.
   * @param strName name of the screen, the table's name
   * @return the HTML page, or null if there is no screen of that name
   */
  public String getCockpit(String strName) {
    if (!setScreens.contains(strName)) {
      return null;
    }
    List<Map<String, Object>> lstRows = MasterDataMem.getInstance().getTables().get(strName);
    StringBuilder strPage = new StringBuilder("<!DOCTYPE html>\n<html><head><title>").append(escape(strName))
        .append("</title></head><body><h1>").append(escape(strName)).append("</h1>\n<table border=\"1\">\n");
    if (!lstRows.isEmpty()) {
      strPage.append("<tr>");
      lstRows.get(0).keySet().forEach(strColumn -> strPage.append("<th>").append(escape(strColumn)).append("</th>"));
      strPage.append("</tr>\n");
    }
    for (Map<String, Object> mapRow : lstRows) {
      strPage.append("<tr>");
      mapRow.values().forEach(clsValue -> strPage.append("<td>").append(escape(clsValue)).append("</td>"));
      strPage.append("</tr>\n");
    }
    return strPage.append("</table></body></html>\n").toString();
  }

  private static String escape(Object clsValue) {
    return String.valueOf(clsValue).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
