/*
 * Holds one D10 element's attributes as read and checked by the shared ValidatorImpl. checkTag
 * reads the attributes in a fixed order between startValidation and endValidation. After each read
 * it copies the validator's _integerValue, _dateValue and _attributeOK into this object's fields,
 * because the next read overwrites them. aggregation then checks the operator quality letters
 * against the four code fields, and initialization clears the per-attribute fields for reuse.
 * DbAccessImpl reads these fields when it inserts the declaration and writes back _id and
 * _dataInregistrare.
 */
package bridevik.v0;

import dec.DECConst;

import java.util.Date;

/**
 * -- pentru elementul D10 din fisierul XML
 */
public class D10 extends DataObjectRoot {
/**
 * -- une permettant de definir taille tableau sur tags niveau 2
 */
public 	static final int		TAG_COUNT = 1;
/**
 * -- privilegier declaration des indexes
 */
public 	static final int		ID_INT_D10 = 0;
 

/**
 * -- id declaratie
 */
 		long 	_id;
/**
 * -- data/ora sosire declaratie
 */
 		String 	_dataInregistrare;
/**
 * -- tip incarcare
 */
 		String 	_tipIncarcare;
/**
 * -- arondare
 */
 		String 	_arondare;
/**
 * -- data/ora incarcare
 */
 		String 	_dataIncarcare;
/**
 * -- nume arhiva
 */
 		String 	_zip;
 		/**
 		 * -- d_rec
 		 */
 		String 	_d_rec;
 		/**
 		 * Each attribute keeps up to three fields: the raw text as read, an _f value parsed by the
 		 * validator, and an _ok flag saying whether the attribute passed its check.
 		 */
 		long 	_d_rec_f;
 		boolean	_d_rec_ok;
 		/**
 		 * -- luna
 		 */
 		String 	_luna_r;
 		long 	_luna_r_f;
 		boolean	_luna_r_ok;
 		/**
 		 * -- an
 		 */
 		String 	_an_r;
 		long 	_an_r_f;
 		boolean	_an_r_ok;
 		/**
 		 * -- calitate operator
 		 */
 		String 	_calitate;
 		boolean	_calitate_ok;
 		/**
 		 * -- de antreprenor
 		 */
 		String 	_codA;
 		long 	_codA_f;
 		boolean	_codA_ok;
 		/**
 		 * -- de depozitar
 		 */
 		String 	_codD;
 		long 	_codD_f;
 		boolean	_codD_ok;
 		/**
 		 * -- de importator
 		 */
 		String 	_codI;
 		long 	_codI_f;
 		boolean	_codI_ok;
 		/**
 		 * -- de depozitar certificat
 		 */
 		String 	_codC;
 		long 	_codC_f;
 		boolean	_codC_ok;
 		/**
 		 * -- CUI operator
 		 */
 		String 	_cif;
 		boolean	_cif_ok;
 		/**
 		 * -- operator
 		 */
 		String 	_denumire;
 		boolean	_denumire_ok;
 		/**
 		 * -- sediul operatorului
 		 */
 		String 	_sediul;
 		boolean	_sediul_ok;
 		/**
 		 * -- telefon
 		 */
 		String 	_telefon;
 		long 	_telefon_f;
 		boolean	_telefon_ok;
 		/**
 		 * -- fax
 		 */
 		String 	_fax;
 		long 	_fax_f;
 		boolean	_fax_ok;
 		/**
 		 * -- email
 		 */
 		String 	_email;
 		boolean	_email_ok;
 		/**
 		 * -- nume persoana
 		 */
 		String 	_nume;
 		boolean	_nume_ok;
 		/**
 		 * -- functie persoana
 		 */
 		String 	_functie;
 		boolean	_functie_ok;
 		/**
 		 * -- total plata accize
 		 */
 		String 	_totalPlata_A;
 		long 	_totalPlata_A_f;
 		boolean	_totalPlata_A_ok;
 		/**
 		 * -- data intocmirii
 		 */
 		String 	_dataI;
 		/**
 		 * Holds the Date the validator parsed for dataI, taken from _dateValue rather than
 		 * _integerValue.
 		 */
 		Date 	_dataI_f;
 		boolean	_dataI_ok;

/**
 * TAG_COUNT is 1, so the inherited _attribFullList has a single slot and the only valid codTag is
 * ID_INT_D10 (0).
 */
public D10(ValidatorImpl validator, DataObjectRoot parent) {
  super(validator, parent, TAG_COUNT);
}

/**
 * -- citeste si valideaza atributele elementului
 */
public void checkTag(int codTag) {

  // Hands the attribute list stored for slot codTag to the validator; it has to run before any
  // nextAttribute call below.
  startValidation(codTag);

  // inceput date text
  _d_rec	= _validator.nextAttributeInInterval(0L, 1L, "d_rec", 0, 1, 1);
  // Copy the parsed number and the ok flag at once, because the next nextAttribute call replaces
  // _integerValue and _attributeOK.
  _d_rec_f	= _validator._integerValue;
  _d_rec_ok	= _validator._attributeOK;

  _luna_r		= _validator.nextAttributeInInterval(1L, 12L, "luna_r", 0, 1, 1);
  _luna_r_f	= _validator._integerValue;
  _luna_r_ok	= _validator._attributeOK;

  // The reporting year is checked against the interval 2023 to 2050, the month against 1 to 12.
  _an_r			= _validator.nextAttributeInInterval(2023L, 2050L, "an_r", 0, 1, 1);
  _an_r_f		= _validator._integerValue;
  _an_r_ok	= _validator._attributeOK;
  
  // extractie valori numerice si de data
  if (_validator._extractValuesFlag==1) {
    // In value-extraction mode only d_rec, luna_r and an_r are read; calitate, the codes, every
    // later attribute and the endValidation call are skipped.
    return;
    }
  // fin date text

       // restul atributelor
  		_calitate = _validator.nextAttributeInList(_params._nomenCalitate, "calitate", 4, 4, 1);
  		// calitate is checked against the sorted combinations in _params._nomenCalitate, such as
  		// "ADIC"; aggregation later tests its letters.
  		_calitate_ok = _validator._attributeOK;

	    // The four codes are read as numbers; their parsed _f values are what aggregation compares
	    // with zero.
	    _codA = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_13, "codA", 0, 1, 0);
	    _codA_f = _validator._integerValue;
	    _codA_ok = _validator._attributeOK;

	    _codD = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_13, "codD", 0, 1, 0);
	    _codD_f = _validator._integerValue;
	    _codD_ok = _validator._attributeOK;

	    _codI = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_13, "codI", 0, 1, 0);
	    _codI_f = _validator._integerValue;
	    _codI_ok = _validator._attributeOK;

	    _codC = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_13, "codC", 0, 1, 0);
	    _codC_f = _validator._integerValue;
	    _codC_ok = _validator._attributeOK;

		// The fiscal code goes through the validator's CUI-specific reader rather than the plain
		// text reads below.
		_cif		= _validator.nextAttributeAsCui("cif", 1);
		_cif_ok		= _validator._attributeOK;

		_denumire		= _validator.nextAttribute("denumire", 200, 4, 1);
		_denumire_ok		= _validator._attributeOK;

		_sediul		= _validator.nextAttribute("sediul", 1000, 4, 1);
		_sediul_ok		= _validator._attributeOK;

		_telefon		= _validator.nextAttribute("telefon", 20, 4, 0);
		_telefon_ok		= _validator._attributeOK;

		_fax		= _validator.nextAttribute("fax", 20, 4, 0);
		_fax_ok		= _validator._attributeOK;

		_email		= _validator.nextAttribute("email", 200, 4, 0);
		_email_ok		= _validator._attributeOK;

		_nume		= _validator.nextAttribute("nume", 200, 4, 1);
		_nume_ok		= _validator._attributeOK;

		_functie		= _validator.nextAttribute("functie", 200, 4, 1);
		_functie_ok		= _validator._attributeOK;

	    _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
	    _totalPlata_A_f = _validator._integerValue;
	    _totalPlata_A_ok = _validator._attributeOK;

	    // dataI is read with nextAttribute, but its parsed value is taken from _dateValue.
	    _dataI		= _validator.nextAttribute("dataI", 0, 3, 1);
	    _dataI_f		= _validator._dateValue;
	    _dataI_ok		= _validator._attributeOK;

  // aici poti efectua unele teste rapide si atribui unelor variabile matrice referintele lor
  
  endValidation(codTag);
}
/**
 * -- verifica integritate intre obiecte inainte de a fi gata
 */
public void aggregation(int codTag) {
   // Nothing is checked while calitate is null, which it is after initialization until checkTag
   // reads it.
   if (_calitate!=null) {
        if (_calitate.contains("A")
                && _codA_f==0L) {
              // Errors are added at level 1 with their rule code; calitate fills @0@ and the raw
              // code text fills @1@ in the message.
              _validator.addError(1, "R9", "", _validator.fillParams("Daca calitatea operatorului economic (@0@)este si de antreprenor atunci Codul de accize/Codul de marcare Antreprenor  trebuie sa fie completat(@1@) ", new Object[] {_calitate,_codA }));
            }
         if (_calitate.contains("D")
                 && _codD_f==0L) {
               _validator.addError(1, "R10", "", _validator.fillParams("Daca calitatea operatorului economic (@0@)este si de depozitar atunci Codul de accize/Codul de marcare Depozitar  trebuie sa fie completat(@1@) ", new Object[] {_calitate,_codD }));
             }
         if (_calitate.contains("I")
                 && _codI_f==0L) {
               _validator.addError(1, "R11", "", _validator.fillParams("Daca calitatea operatorului economic (@0@)este si de importator atunci Codul de accize/Codul de marcare Importator  trebuie sa fie completat(@1@) ", new Object[] {_calitate,_codI }));
             }
         if (_calitate.contains("C")
                 && _codC_f==0L) {
               _validator.addError(1, "R12", "", _validator.fillParams("Daca calitatea operatorului economic (@0@)este si de depozitar certificat atunci Codul de accize/Codul de marcare Depozitar certificat  trebuie sa fie completat(@1@) ", new Object[] {_calitate,_codC }));
             }
      }
}
/**
 * -- initialize au valorile unei instante validare
 */
public void initialization() {

 		// Sets every attribute field to null, 0 or false; _id, _dataInregistrare, _tipIncarcare,
 		// _arondare, _dataIncarcare and _zip keep their values.
 		_d_rec		= 	null;
 		_d_rec_f	= 	0L;
 		_d_rec_ok	=   false;

 		_luna_r		= 	null;
 		_luna_r_f	= 	0L;
 		_luna_r_ok	=   false;

 		_an_r		= 	null;
 		_an_r_f	= 	0L;
 		_an_r_ok	=   false;

 		_calitate	= 	null;
 		_calitate_ok	=   false;

 		_cif		= 	null;
 		_cif_ok	=   false;

 		_denumire	= 	null;
 		_denumire_ok	=   false;

 		_sediul	= 	null;
 		_sediul_ok	=   false;

 		_codA		= 	null;
 		_codA_f	= 	0L;
 		_codA_ok	=   false;

 		_codD		= 	null;
 		_codD_f	= 	0L;
 		_codD_ok	=   false;

 		_codI		= 	null;
 		_codI_f	= 	0L;
 		_codI_ok	=   false;

 		_codC		= 	null;
 		_codC_f	= 	0L;
 		_codC_ok	=   false;

 		_telefon	= 	null;
 		_telefon_f	= 	0L;
 		_telefon_ok	=   false;

 		_fax		= 	null;
 		_fax_f	= 	0L;
 		_fax_ok	=   false;

 		_email		= 	null;
 		_email_ok	=   false;

 		_nume		= 	null;
 		_nume_ok	=   false;

 		_functie	= 	null;
 		_functie_ok	=   false;

 		_totalPlata_A	= 	null;
 		_totalPlata_A_f	= 	0L;
 		_totalPlata_A_ok	=   false;

 		_dataI		= 	null;
 		// _dataI_f is an object, so it is reset to null rather than 0.
 		_dataI_f	= 	null;
 		_dataI_ok	=   false;

}
} // class : D10
