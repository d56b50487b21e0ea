package gls.common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Settings of a database, and opening JDBC connections with them.
 */
public class DatabaseClass {
  private final String strAlias;
  private String strDriver;
  private String strSchema;
  private String strDBType;
  private String strUser;
  private String strURL;
  private String strProcessName;
  private String strPassword;

  /**
   * Create the settings of a database.
   * @param strAlias alias of the database, also its key in the password file
   */
  public DatabaseClass(String strAlias) {
    this.strAlias = strAlias;
  }

  /**
   * Open a connection: the driver is loaded where named, the schema set and the process name given as the
   * connection's application name.
   * @return a new connection
   * @throws Exception if the driver cannot be loaded or the database refuses the connection
   */
  public Connection getConnection() throws Exception {
    if (strDriver != null && !strDriver.isEmpty()) {
      Class.forName(strDriver);
    }
    Connection clsConnection = DriverManager.getConnection(strURL, strUser, strPassword);
    try {
      if (strSchema != null && !strSchema.isEmpty()) {
        clsConnection.setSchema(strSchema);
      }
      if (strProcessName != null) {
        clsConnection.setClientInfo("ApplicationName", strProcessName);
      }
    } catch (SQLException ex) {
      clsConnection.close();
      throw ex;
    }
    return clsConnection;
  }

  /**
   * @param strDriver class name of the JDBC driver; null or empty if it registers itself
   */
  public void setDriver(String strDriver) {
    this.strDriver = strDriver;
  }

  /**
   * @param strSchema schema to work in
   */
  public void setSchema(String strSchema) {
    this.strSchema = strSchema;
  }

  /**
   * @param strDBType type of the database
   */
  public void setDBType(String strDBType) {
    this.strDBType = strDBType;
  }

  /**
   * @param strUser user to log in with
   */
  public void setUser(String strUser) {
    this.strUser = strUser;
  }

  /**
   * @param strURL JDBC URL of the database
   */
  public void setURL(String strURL) {
    this.strURL = strURL;
  }

  /**
   * @param strProcessName name of the process, given as the connection's application name
   */
  public void setProcessName(String strProcessName) {
    this.strProcessName = strProcessName;
  }

  /**
   * @param strPassword password of the user
   */
  public void setPassword(String strPassword) {
    this.strPassword = strPassword;
  }
}
