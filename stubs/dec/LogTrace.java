package dec;

/*
 * -- stand-in al programului gazda (pachetul dec): jurnal pe iesirea de erori
 */
public class LogTrace {
  public static void log(String message, int level) {
    System.err.println("[" + level + "] " + message);
  }
}
