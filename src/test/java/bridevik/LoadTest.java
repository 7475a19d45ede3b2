/*
 * Runs end-to-end loads of a sample declaration against two live databases: the main one is named
 * d10 and the secondary one conTigarete. Each is reached through its JDBC url, user and password
 * system properties. Each test loads through Validator, then reads back the newest row of
 * d10_loader.d10 and the matching rows in the secondary. This checks what a clean load, a reload,
 * a validation failure or a failed connection leaves behind.
 */
package bridevik;

import static bridevik.ValidatorTest.HEADER;
import static bridevik.ValidatorTest.ROWS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bridevik.v0.DbAccessImpl;
import dec.Info;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import org.junit.Test;

public class LoadTest {
  static Connection connect(String name) throws Exception {
    return DriverManager.getConnection(System.getProperty(name + ".url"), System.getProperty(name + ".user"), System.getProperty(name + ".password"));
  }

  /**
   * Binds the values to the placeholders in order and returns only the first column of the first
   * row, as text.
   */
  static String query(String name, String sql, Object... values) throws Exception {
    try (Connection connection = connect(name); var statement = connection.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
      ResultSet result = statement.executeQuery();
      result.next();
      return result.getString(1);
    }
  }

  /**
   * A reloadId of 0 makes a new load with option 0; any other id goes into info._decId and is
   * passed with option 1, which reloads that declaration.
   */
  static List<String> load(long reloadId, String header, String rows) throws Exception {
    Info info = new Info();
    info._decId = reloadId;
    return new Validator().validate(ValidatorTest.write(header, rows).getPath(), info, connect("d10"), reloadId == 0 ? 0 : 1);
  }

  static String lastMain() throws Exception {
    // Gives the id and cod_final of the newest main row as one space-separated string, which the
    // tests split; cod_final is 0 after a clean load and -1 after a failed one.
    return query("d10", "select id || ' ' || cod_final from d10_loader.d10 order by id desc limit 1");
  }

  static String secondary(long id) throws Exception {
    // Both subqueries are scalar, so one row always comes back; in PostgreSQL a null registration
    // date makes the whole concatenation null, which is how the tests see that the secondary holds
    // no declaration with this id.
    return query("conTigarete", "select (select data_inregistrare from d10_loader.d10 where id = ?) || ' '"
        + " || (select count(*) from d10_loader.tabel where d10_id = ?)", id, id);
  }

  @Test
  public void loadsAndReloadsIntoBothDatabases() throws Exception {
    assertEquals(List.of(), load(0, HEADER, ROWS));
    String[] main = lastMain().split(" ");
    long id = Long.parseLong(main[0]);
    assertEquals("0", main[1]);
    // The secondary must hold the same registration time as the main row, written as YYYY-MM-DD
    // HH24:MI:SS, plus the two tabel rows of ROWS, hence the trailing " 2".
    assertEquals(query("d10", "select to_char(data_inregistrare, 'YYYY-MM-DD HH24:MI:SS') || ' 2' from d10_loader.d10 where id = ?", id), secondary(id));

    // A reload of id removes it from the secondary and is stored as the new row id + 1, which
    // holds only if nothing else inserts into d10_loader.d10 meanwhile.
    assertEquals(List.of(), load(id, HEADER, ROWS));
    assertEquals(null, secondary(id));
    assertEquals(id + 1 + " 0", lastMain());
    assertTrue(secondary(id + 1).endsWith(" 2"));
  }

  @Test
  public void errorsRollTheSecondaryBack() throws Exception {
    // Dropping codA fails the load with R9 first; the main row is still written, with cod_final
    // -1, and the secondary gets nothing.
    assertEquals("R9", load(0, HEADER.replace("codA=\"1234567\"", ""), ROWS).get(0).split(":")[0]);
    long id = Long.parseLong(lastMain().split(" ")[0]);
    assertEquals(id + " -1", lastMain());
    assertEquals(null, secondary(id));

    // A repeated nrCrt is caught only by the final validations, after all rows were read, and
    // still leaves no rows in the secondary.
    assertEquals(List.of("validariFinale: Numarul curent (nrCrt) apare de mai multe ori in declaratie: 1"),
        load(0, HEADER, ROWS.replace("nrCrt=\"2\"", "nrCrt=\"1\"")));
    assertEquals(id + 1 + " -1", lastMain());
    assertEquals(null, secondary(id + 1));
  }

  @Test
  public void failedSecondaryConnectionIsReported() throws Exception {
    String url = System.getProperty("conTigarete.url");
    // Port 1 on localhost serves as a secondary that refuses connections; the finally block
    // restores the url so later tests reach the real one.
    System.setProperty("conTigarete.url", "jdbc:postgresql://localhost:1/tigarete");
    try {
      assertTrue(load(0, HEADER, ROWS).get(0).startsWith("conectare la BD secundara: org.postgresql.util.PSQLException"));
    } finally {
      System.setProperty("conTigarete.url", url);
    }
    assertTrue(lastMain().endsWith(" -1"));
  }

  @Test
  public void endWithoutDeclarationIsRecorded() throws Exception {
    // Counting before and after makes the check hold whatever the erori table already contains;
    // rows holds this SQL, not declaration rows.
    String rows = "select count(*) from d10_loader.erori where cod = 'TErrEndDec' and mesaj = 'eroare endDeclaratie: nu exista o declaratie curenta'";
    long before = Long.parseLong(query("d10", rows));
    DbAccessImpl db = new DbAccessImpl();
    // Without a load there is no current declaration, so endDeclaratie(0) returns the message and
    // records it under the code TErrEndDec.
    db.connectDB(connect("d10"));
    assertEquals("eroare endDeclaratie: nu exista o declaratie curenta", db.endDeclaratie(0));
    assertEquals(before + 1 + "", query("d10", rows));
  }
}
