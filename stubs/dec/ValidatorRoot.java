package dec;

import java.sql.Connection;
import java.util.List;

/*
 * -- stand-in al programului gazda (pachetul dec): alege versiunea validatorului dupa perioada
 * -- declaratiei si valideaza un fisier in doua treceri (extractie, apoi validare)
 */
public abstract class ValidatorRoot {
  private String _name;
  private String[] _versionTable;

  protected void initialize(String name, String[] versionTable) {
    _name = name;
    _versionTable = versionTable;
  }

  // -- valideaza fisierul, completeaza info si intoarce erorile, in ordine; cu o conexiune principala
  // -- (auto-commit) il si incarca: option 1 reincarca declaratia info._decId
  public List<String> validate(String path, Info info, Connection connection, long option) throws ReflectiveOperationException {
    DECValidatorRoot validator = create(_versionTable[_versionTable.length - 1].split(" "), info);
    validator._extractValuesFlag = 1;
    validator.initializareDocument();
    validator.parse(path);
    validator.finalizareDocument(info);
    String period = String.format("%4s-%2s", info._an, info._luna).replace(' ', '0');
    String[] version = null;
    for (String row : _versionTable)
      if (row.substring(0, 7).compareTo(period) <= 0) version = row.split(" ");
    if (version == null)
      return List.of(validator.fillParams("VERS: Nu exista o versiune a validatorului @0@ pentru perioada @1@", new Object[] {_name, period}));
    validator = create(version, info);
    DECDbAccessRoot db = connection == null ? null : validator.getDbAccess();
    if (db != null) {
      String error = db.connectDB(connection);
      if (error != null) db.establishResults(error, 4, "conectare la BD principala");
      validator._writeDB = true;
      validator._option = option;
    }
    validator.initializareDocument();
    validator.parse(path);
    validator.finalizareDocument(info);
    if (db != null) {
      validator._errors.addAll(db._errors);
      validator.endDeclaratie(validator._errors.isEmpty() ? 0 : -1);
    }
    return validator._errors;
  }

  private DECValidatorRoot create(String[] version, Info info) throws ReflectiveOperationException {
    String pack = getClass().getPackageName();
    DECValidatorRoot validator = (DECValidatorRoot) Class.forName(pack + ".v" + version[2] + ".ValidatorImpl").getDeclaredConstructor().newInstance();
    validator._params = Class.forName(pack + ".parameters.Parameters_v" + version[3]).getDeclaredConstructor().newInstance();
    validator._info = info;
    return validator;
  }
}
