import bridevik.Validator;
import dec.Info;
import java.util.List;

/*
 * -- partea programului gazda: valideaza un fisier D10, tipareste erorile si sumarul declaratiei
 */
public class ValidateD10 {
  public static void main(String[] args) throws Exception {
    Info info = new Info();
    List<String> errors = new Validator().validate(args[0], info);
    errors.forEach(System.out::println);
    System.out.println("perioada: " + info._tipPerioada + " " + info._an + "-" + info._luna + ", rectificativa: " + info._rec);
    System.out.println("cif: " + info._cif + ", telefon: " + info._telefon + ", fax: " + info._fax + ", email: " + info._mail);
    System.out.println("declarant: " + info._numeDeclar + ", " + info._functieDeclar + ", total: " + info._sumaControl);
    System.exit(errors.isEmpty() ? 0 : 1);
  }
}
