package dec;

/*
 * -- stand-in al programului gazda (pachetul dec): sumarul declaratiei
 */
public class Info {
  public String _tipPerioada, _an, _luna, _perioada, _rec, _cif, _telefon, _fax, _mail,
                _numeDeclar, _functieDeclar, _sumaControl;
  public long _decId;
  public int _indexOfPair;
}
