package validator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

/*
 * -- stand-in al furnizorului de conexiuni al programului gazda: deschide conexiunea JDBC numita din
 * -- proprietatile de sistem <nume>.url, <nume>.user si <nume>.password, fara auto-commit
 */
public class DECConnection {
  private static String _eroareConectare;
  private static final List<Connection> _connections = new ArrayList<>();

  public static Connection getConnection(String name) {
    try {
      Connection connection = DriverManager.getConnection(System.getProperty(name + ".url"),
          System.getProperty(name + ".user"), System.getProperty(name + ".password"));
      connection.setAutoCommit(false);
      _connections.add(connection);
      return connection;
    } catch (Exception ex) {
      _eroareConectare = ex.toString();
      return null;
    }
  }

  public static String getEroareConectare() {
    return _eroareConectare;
  }

  // -- inchide conexiunile date
  public static void terminareAgentLaFinalDeclaratie() {
    for (Connection connection : _connections)
      try { connection.close(); } catch (Exception ex) { }
    _connections.clear();
  }
}
