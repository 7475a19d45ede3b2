package dec;

/*
 * -- stand-in al programului gazda (pachetul dec): descrierea unui element al declaratiei
 */
public class DECTag {
  final String _name;
  final int _id, _minOccurs, _maxOccurs;

  public DECTag(String name, int id, int minOccurs, int maxOccurs, boolean root) {
    _name = name; _id = id; _minOccurs = minOccurs; _maxOccurs = maxOccurs;
  }
}
