import bridevik.Validator;
import dec.Info;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

/*
 * -- partea programului gazda: valideaza un fisier D10, tipareste erorile si sumarul declaratiei;
 * -- cu -Dd10.url il incarca si in baza principala, iar al doilea argument (un id) il reincarca
 */
public class ValidateD10 {
  public static void main(String[] args) throws Exception {
    Info info = new Info();
    String url = System.getProperty("d10.url");
    Connection connection = url == null ? null
        : DriverManager.getConnection(url, System.getProperty("d10.user"), System.getProperty("d10.password"));
    if (args.length > 1) info._decId = Long.parseLong(args[1]);
    List<String> errors = new Validator().validate(args[0], info, connection, args.length > 1 ? 1 : 0);
    errors.forEach(System.out::println);
    System.out.println("perioada: " + info._tipPerioada + " " + info._an + "-" + info._luna + ", rectificativa: " + info._rec);
    System.out.println("cif: " + info._cif + ", telefon: " + info._telefon + ", fax: " + info._fax + ", email: " + info._mail);
    System.out.println("declarant: " + info._numeDeclar + ", " + info._functieDeclar + ", total: " + info._sumaControl);
    System.exit(errors.isEmpty() ? 0 : 1);
  }
}
