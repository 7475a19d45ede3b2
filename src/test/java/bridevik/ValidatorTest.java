/*
 * Validates sample D10 declarations offline, with no connection, and checks the exact error list
 * and the fields that Validator puts into Info. HEADER and ROWS form a declaration that passes.
 * Each test edits them by plain string replacement, and write wraps the result in a D10 root in
 * the d10 namespace. The expected lists fix the order in which errors are reported.
 */
package bridevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dec.Info;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;

public class ValidatorTest {
  /**
   * Every attribute here is valid: cif 14399840 has a correct check digit and dataI is a real
   * date, so a test can break one value at a time.
   */
  static final String HEADER = "d_rec=\"0\" luna_r=\"3\" an_r=\"2023\" calitate=\"AI\" codA=\"1234567\" codI=\"7654321\""
      + " cif=\"14399840\" denumire=\"Tutun SRL\" sediul=\"Bucuresti\" telefon=\"0211234567\" email=\"office@tutun.ro\""
      + " nume=\"Ion Popescu\" functie=\"administrator\" totalPlata_A=\"150000\" dataI=\"15.04.2023\"";
  static final String ROWS = "<tabel nrCrt=\"1\" sortiment=\"Kent\" codprodus=\"K20\" pretpachet=\"25.50\" numartig=\"20\"/>"
      + "<tabel nrCrt=\"2\" sortiment=\"Marlboro\" codprodus=\"M20\" pretpachet=\"27\" numartig=\"20\"/>";

  /**
   * The file is removed only when the JVM exits, so each call leaves a new temporary file until
   * then.
   */
  static File write(String header, String rows) throws Exception {
    File file = File.createTempFile("d10", ".xml");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "<D10 xmlns=\"mfp:anaf:dgti:d10:declaratie:v1\" " + header + ">" + rows + "</D10>");
    return file;
  }

  static List<String> validate(Info info, String header, String rows) throws Exception {
    // A null connection with option 0 validates without writing to any database.
    return new Validator().validate(write(header, rows).getPath(), info, null, 0);
  }

  @Test
  public void correctDeclarationFillsInfo() throws Exception {
    Info info = new Info();
    assertEquals(List.of(), validate(info, HEADER, ROWS));
    // Info gets L as the period type and an_r and luna_r as year and month. It also gets telefon,
    // email, nume, functie and totalPlata_A as phone, mail, declarant name, declarant role and
    // control sum.
    assertEquals("L 2023 3 14399840 0211234567 office@tutun.ro Ion Popescu administrator 150000",
        String.join(" ", info._tipPerioada, info._an, info._luna, info._cif, info._telefon, info._mail,
            info._numeDeclar, info._functieDeclar, info._sumaControl));
  }

  @Test
  public void eachRoleNeedsItsCode() throws Exception {
    // With calitate ADIC and neither codA nor codI, rules R9 to R12 each report once, in that
    // order; with AD and both codes kept, only R10 fails.
    List<String> errors = validate(new Info(), HEADER.replace("calitate=\"AI\" codA=\"1234567\" codI=\"7654321\"", "calitate=\"ADIC\""), ROWS);
    assertEquals(4, errors.size());
    assertTrue(errors.get(0).startsWith("R9: Daca calitatea operatorului economic (ADIC)este si de antreprenor"));
    assertTrue(errors.get(1).startsWith("R10: ") && errors.get(2).startsWith("R11: ") && errors.get(3).startsWith("R12: "));
    errors = validate(new Info(), HEADER.replace("calitate=\"AI\"", "calitate=\"AD\""), ROWS);
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).startsWith("R10: "));
  }

  @Test
  public void periodChoosesVersion() throws Exception {
    // The period is built as year-month with a zero-padded month, here 2021-03; with no version
    // for it, the result is the single VERS error and nothing else.
    List<String> errors = validate(new Info(), HEADER.replace("an_r=\"2023\"", "an_r=\"2021\""), ROWS);
    assertEquals(List.of("VERS: Nu exista o versiune a validatorului d10 pentru perioada 2021-03"), errors);
    // 2022 does have a version, but that version rejects an_r 2022 as a value.
    errors = validate(new Info(), HEADER.replace("an_r=\"2023\"", "an_r=\"2022\""), ROWS);
    assertEquals(List.of("ATR: Atributul an_r are o valoare gresita (2022)"), errors);
  }

  @Test
  public void everyFaultIsReportedToTheEnd() throws Exception {
    // An empty denumire counts as missing, 14399841 fails the check digit, 31.02.2023 is not a
    // real date, culoare is unknown and X is not an allowed calitate.
    String header = HEADER.replace("Tutun SRL", "").replace("14399840", "14399841").replace("15.04.2023", "31.02.2023")
        .replace("email=", "culoare=\"rosu\" email=").replace("calitate=\"AI\"", "calitate=\"X\"");
    // The first tabel now encloses a nested tabel nrCrt 3, which is reported once as misplaced and
    // yields no attribute errors of its own. The last row gets pretpachet 1.234, with three
    // decimals, and the first gets nrCrt a.
    String rows = ROWS.replace("/><tabel", "><tabel nrCrt=\"3\" sortiment=\"x\" codprodus=\"y\" pretpachet=\"1\" numartig=\"1\"/></tabel><tabel")
        .replace("27", "1.234").replace("nrCrt=\"1\"", "nrCrt=\"a\"");
    // Attribute errors follow the order in which the validator reads attributes, not file order:
    // culoare, written before email, is reported after dataI.
    assertEquals(List.of(
        "ATR: Atributul calitate are o valoare gresita (X)",
        "ATR: Atributul cif are o valoare gresita (14399841)",
        "ATR: Atributul obligatoriu denumire lipseste",
        "ATR: Atributul dataI are o valoare gresita (31.02.2023)",
        "ATR: Atributul culoare nu este permis",
        "ATR: Atributul nrCrt are o valoare gresita (a)",
        "STRUCT: Elementul tabel nu este permis in aceasta pozitie",
        "ATR: Atributul pretpachet are o valoare gresita (1.234)"), validate(new Info(), header, rows));
  }
}
