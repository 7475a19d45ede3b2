package dec;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * -- stand-in al programului gazda (pachetul dec): radacina validatorului unei versiuni; parcurge
 * -- fisierul XML (SAX), verifica ordinea elementelor si citeste atributele pentru clasele proiectului
 */
public abstract class DECValidatorRoot extends DefaultHandler {
  private static final SAXException STOP = new SAXException("extractie terminata");

  public Info _info;
  public boolean _writeDB;
  public long _option;
  public int _extractValuesFlag;
  public long _integerValue;
  public double _realValue;
  public Date _dateValue;
  public boolean _attributeOK;

  Object _params;
  final List<String> _errors = new ArrayList<>();
  private DECTag[] _tags;
  private long[] _order;
  private String _namespace;
  private int[] _count;
  private int _lastEvent, _lastTag;
  private final Deque<int[]> _open = new ArrayDeque<>();
  private Attributes _attributes;
  private Set<String> _read = new HashSet<>();

  public abstract void initializareDocument();
  public abstract int validareStartTag(int index);
  public abstract int validareEndTag(int index);
  public abstract void finalizareDocument(Info info);
  protected abstract DECDbAccessRoot getDbAccess();
  protected abstract void endDeclaratie(int val);

  protected void init(DECTag[] tags, long[] order, String namespace) {
    _tags = tags; _order = order; _namespace = namespace;
  }

  // -- perechea: evenimentul nou (0 start, 1 sfarsit) pe tagul a, dupa evenimentul anterior (2: niciunul) pe tagul b
  private static long pair(int event, int a, int previous, int b) {
    return ((long) (event * 3 + previous) << 40) | ((long) a << 20) | b;
  }
  protected static long start(int a) { return pair(0, a, 2, 0); }
  protected static long startStart(int a, int b) { return pair(0, a, 0, b); }
  protected static long startEnd(int a, int b) { return pair(0, a, 1, b); }
  protected static long endStart(int a, int b) { return pair(1, a, 0, b); }
  protected static long endEnd(int a, int b) { return pair(1, a, 1, b); }

  // -- parcurge fisierul; XML-ul gresit este o singura eroare
  void parse(String path) {
    _count = new int[_tags.length];
    _lastEvent = 2;
    _open.clear();
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(new File(path), this);
    } catch (Exception ex) {
      if (ex != STOP) addError(1, "XML", path, fillParams("Fisierul XML nu poate fi citit: @0@", new Object[] {ex.getMessage()}));
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    DECTag tag = null;
    for (DECTag t : _tags) if (t._name.equals(localName)) tag = t;
    if (tag == null || !_namespace.equals(uri)) {
      addError(1, "STRUCT", qName, fillParams("Elementul @0@ nu face parte din declaratie (spatiul de nume @1@)", new Object[] {qName, _namespace}));
      _open.push(new int[] {-1, 0});
      return;
    }
    if (!follows(0, tag._id, qName)) {
      _open.push(new int[] {-1, 0});
      return;
    }
    boolean handled = ++_count[tag._id] <= tag._maxOccurs;
    _open.push(new int[] {tag._id, handled ? 1 : 0});
    if (!handled) {
      addError(1, "STRUCT", qName, fillParams("Elementul @0@ apare de mai mult de @1@ ori", new Object[] {qName, tag._maxOccurs}));
      return;
    }
    _attributes = attributes;
    validareStartTag(tag._id);
    if (_extractValuesFlag == 2) throw STOP;
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    int[] open = _open.pop();
    if (open[0] < 0) return;
    follows(1, open[0], qName);
    if (open[1] == 1) validareEndTag(open[0]);
  }

  @Override
  public void endDocument() {
    for (DECTag t : _tags)
      if (_count[t._id] < t._minOccurs)
        addError(1, "STRUCT", t._name, fillParams("Elementul @0@ trebuie sa apara de cel putin @1@ ori", new Object[] {t._name, t._minOccurs}));
  }

  // -- un element in afara ordinii permise este raportat si nu mai este predat validatorului
  private boolean follows(int event, int id, String name) {
    long current = _lastEvent == 2 ? start(id) : pair(event, id, _lastEvent, _lastTag);
    if (Arrays.stream(_order).noneMatch(p -> p == current)) {
      addError(1, "STRUCT", name, fillParams("Elementul @0@ nu este permis in aceasta pozitie", new Object[] {name}));
      return false;
    }
    _lastEvent = event;
    _lastTag = id;
    return true;
  }

  // -- valoarea atributului (null daca lipseste sau e vida); lipsa unui atribut obligatoriu e eroare
  private String value(String name, int required) {
    _read.add(name);
    String value = _attributes.getValue("", name);
    if (value != null && value.isEmpty()) value = null;
    _attributeOK = value != null || required != 1;
    if (!_attributeOK) addError(1, "ATR", name, fillParams("Atributul obligatoriu @0@ lipseste", new Object[] {name}));
    return value;
  }

  private boolean check(boolean ok, String name, String value) {
    if (!ok) addError(1, "ATR", name, fillParams("Atributul @0@ are o valoare gresita (@1@)", new Object[] {name, value}));
    return _attributeOK = ok;
  }

  public String nextAttributeInInterval(long min, long max, String name, int a, int b, int required) {
    String value = value(name, required);
    _integerValue = 0;
    if (value != null && check(value.matches("-?\\d{1,18}") && Long.parseLong(value) >= min && Long.parseLong(value) <= max, name, value))
      _integerValue = Long.parseLong(value);
    return value;
  }

  public String nextAttributeInList(String[] list, String name, int maxLength, int type, int required) {
    String value = value(name, required);
    if (value != null) check(Arrays.binarySearch(list, value) >= 0, name, value);
    return value;
  }

  // -- cod fiscal: cifra de control din cheia 753217532 aliniata la dreapta sub cifrele dinaintea ei
  public String nextAttributeAsCui(String name, int required) {
    String value = value(name, required);
    if (value != null) {
      int n = value.length() - 1, sum = 0;
      boolean ok = value.matches("\\d{2,10}");
      for (int i = 0; ok && i < n; i++) sum += (value.charAt(i) - '0') * ("753217532".charAt(9 - n + i) - '0');
      check(ok && sum * 10 % 11 % 10 == value.charAt(n) - '0', name, value);
    }
    return value;
  }

  // -- tip 4: text de cel mult maxLength caractere; tip 3: data dd.MM.yyyy
  public String nextAttribute(String name, int maxLength, int type, int required) {
    String value = value(name, required);
    _dateValue = null;
    if (value != null && type == 3) {
      SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
      format.setLenient(false);
      Date date = value.matches("\\d{2}\\.\\d{2}\\.\\d{4}") ? format.parse(value, new ParsePosition(0)) : null;
      if (check(date != null, name, value)) _dateValue = date;
    } else if (value != null) {
      check(value.length() <= maxLength, name, value);
    }
    return value;
  }

  public String nextAttributeDblPattern(double min, double max, int digits, int decimals, String name, int required) {
    String value = value(name, required);
    _realValue = 0;
    if (value != null && check(value.matches("-?\\d+(\\.\\d{1," + decimals + "})?") && value.replaceAll("\\D", "").length() <= digits
        && Double.parseDouble(value) >= min && Double.parseDouble(value) <= max, name, value))
      _realValue = Double.parseDouble(value);
    return value;
  }

  public void initializeAtribList(Object list) {
    _read = new HashSet<>();
  }

  // -- fiecare atribut necitit de validator este o eroare; intoarce numele citite
  public Object finalizeAttribCheck() {
    for (int i = 0; i < _attributes.getLength(); i++)
      if (_attributes.getURI(i).isEmpty() && !_read.contains(_attributes.getLocalName(i)))
        addError(1, "ATR", _attributes.getLocalName(i), fillParams("Atributul @0@ nu este permis", new Object[] {_attributes.getLocalName(i)}));
    return _read;
  }

  public void addError(int type, String code, String where, String message) {
    _errors.add(code + ": " + message);
  }

  public String fillParams(String text, Object[] values) {
    for (int i = 0; i < values.length; i++) text = text.replace("@" + i + "@", String.valueOf(values[i]));
    return text;
  }

  public Object getParams() {
    return _params;
  }

  public String adjustString(String value) {
    return value == null ? "" : value.trim();
  }
}
