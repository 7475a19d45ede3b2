/*
 * Validates a D10 declaration made of one D10 root element and up to MAX_OCC_TABEL tabel elements,
 * driven by the start and end tag callbacks of DECValidatorRoot. The constructor registers the tag
 * table and the allowed event order. initializareDocument builds or resets a preallocated D10 and
 * Tabel pool. The validareStartTag and validareEndTag callbacks check each element and, when
 * _writeDB is set, write rows through the DbAccessImpl that getDbAccess creates. _cntTabel selects
 * the current Tabel slot, and finalizareDocument copies D10 fields into the Info record.
 */
package bridevik.v0;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ValidatorImpl extends DECValidatorRoot {
  static final String DEC_NAMESPACE      = "mfp:anaf:dgti:d10:declaratie:v1";
  static final int    ID_D10             = 0;
  static final int    ID_TABEL           = 1;
  static final int    MAX_OCC_TABEL      = 1000;
  private DbAccessImpl _dbObj = null;
  D10 _D10 = null;
  Tabel[] _tabel = null;
  int _cntTabel, _cntTabel1, _cntTabel2;
  boolean _existsTabel, _existsTabel1, _existsTabel2;

  /**
   * Maps each tag name to the ID that validareStartTag and validareEndTag switch on.
   */
  private static DECTag[] _taguri = new DECTag[] {             
    new DECTag("D10", ID_D10, 1, 1, true),             
    new DECTag("tabel", ID_TABEL, 0, MAX_OCC_TABEL,false)
  };

  // allowed order of the start/end events of the tags
  private static long _tabelPrecedenta [] = new long[] { 
    start(ID_D10), startStart(ID_TABEL, ID_D10), startEnd(ID_TABEL, ID_TABEL),
    endStart(ID_D10, ID_D10), endEnd(ID_D10, ID_TABEL), endStart(ID_TABEL, ID_TABEL)
  };

  public ValidatorImpl(){
    init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
  }

  public void initializareDocument(){
    // The first call allocates every Tabel slot, each linked to _D10. Later calls reset the same
    // objects with setParams instead of reallocating them.
    if ( _D10 == null ) {
      _D10 = new D10(this,null);
      _tabel = new Tabel[MAX_OCC_TABEL];
      for (int i=0; i < MAX_OCC_TABEL; i++)
        _tabel[i] = new Tabel(this, _D10);
    } else {
      _D10.setParams();
      for (int i=0; i < MAX_OCC_TABEL; i++)
        _tabel[i].setParams();
    }
  } 

  public void finalizareDocument(Info info){
    // Once a database accessor exists, info is left untouched.
    if ( _dbObj != null )  return;
    info._tipPerioada = "L";
    info._an = adjustString( _D10._an_r );
    info._luna = adjustString( _D10._luna_r );
    // _perioada takes the month value, the same as _luna.
    info._perioada = adjustString( _D10._luna_r ); 
    // A nonzero _extractValuesFlag stops after the period fields, and validareStartTag raises it
    // from 1 to 2.
    if  ( _extractValuesFlag != 0 )  return;
    info._rec       = adjustString(_D10._d_rec);
    info._cif       = adjustString(_D10._cif);
    info._telefon   = adjustString(_D10._telefon);
    info._fax       = adjustString(_D10._fax);
    info._mail      = adjustString(_D10._email);
    info._numeDeclar = adjustString(_D10._nume);
    info._functieDeclar = adjustString(_D10._functie);
    info._sumaControl = adjustString(_D10._totalPlata_A);
  }

  protected DECDbAccessRoot getDbAccess() {
    _dbObj = new DbAccessImpl();
    return _dbObj; 
  }

  public int validareStartTag(int index){
    switch (index) {
      case ID_D10:
        // Counters reset at each D10 start, so a reused validator fills slots from 0 again.
        _existsTabel = false; _existsTabel1 = false; _existsTabel2 = false;
        _cntTabel = 0; _cntTabel1 = 0; _cntTabel2 = 0;
        // The connection opens before the insertD10 calls that need it.
        if ( _writeDB )  _dbObj.connectDB2( _info._decId, _option );
        _D10.initialization();
        _D10.checkTag( ID_D10 );
        if ( _extractValuesFlag == 1 )  _extractValuesFlag = 2;
        if ( _writeDB )  _dbObj.insertD10( _D10 ); 
        if ( _writeDB )  _dbObj.insertD10Con2( _D10 ); 
        break;
      case ID_TABEL:
        _existsTabel = true;
        // _cntTabel advances only at the end tag, so the start and end of one tabel use the same
        // slot.
        _tabel[_cntTabel].initialization();
        _tabel[_cntTabel].checkTag( Tabel.ID_INT_TABEL );
        if ( _writeDB )  _dbObj.insertTabelCon2( _tabel[_cntTabel] );
        break;
    }
    return 0;
  }

  public int validareEndTag(int index){
    switch(index){
    case ID_D10:
      _D10.aggregation(ID_D10);
      // Final checks run once every tabel row is in the secondary database.
      if ( _writeDB )  _dbObj.validariFinale();
      break;
    case ID_TABEL:
      _tabel[_cntTabel].aggregation(Tabel.ID_INT_TABEL);
      // For example, after two tabel elements have ended, _cntTabel is 2.
      _cntTabel++;
      break;
    }

    return 0;
  }
  /**
   * Appends the platform separator unless the path ends in a slash or backslash. On a Unix-like
   * system, "out" becomes "out/". A null path is returned unchanged.
   */
  private static String padPath( String path ) {
    if ( (path != null) && !( path.endsWith("/") || path.endsWith("\\") ) )
      path += File.separator;
    return path;
  }
  /**
   * Copies the file in 1024-byte chunks. It returns null on success, or the exception text if
   * anything fails.
   */
  private String copyFile ( String in, String out ) {
    try {
      FileInputStream pdf_contribuabil = new FileInputStream(in);
      FileOutputStream pdf_copiat = new FileOutputStream(out);
      byte buf[] = new byte[1024];
      int i = 0;
      while ((i = pdf_contribuabil.read(buf)) != -1) pdf_copiat.write(buf, 0, i);
      pdf_contribuabil.close();
      pdf_copiat.close();
      return null;
    } catch ( Throwable ex ) {
      return ex.toString();
    }
  }
  protected void endDeclaratie(int val) {
    // Depends on getDbAccess having set _dbObj.
    _dbObj.endDeclaratie(val);
  }
}
