package dec;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/*
 * -- stand-in al programului gazda (pachetul dec): radacina accesului la baza de date; pastreaza
 * -- conexiunea principala si erorile raportate de proceduri, pe care gazda le adauga documentului
 */
public abstract class DECDbAccessRoot {
  protected Connection _connection;
  final List<String> _errors = new ArrayList<>();

  public String connectDB(Connection connection) {
    _connection = connection;
    return null;
  }

  // -- mesajul (indicele 1) si tipul erorii (indicele 2) intoarse de procedura
  public String establishResults(CallableStatement statement, String type) throws java.sql.SQLException {
    return establishResults(statement.getString(1), statement.getInt(2), type);
  }

  public String establishResults(String message, int errorType, String type) {
    if (errorType > 0) _errors.add(type + ": " + message);
    return message;
  }
}
