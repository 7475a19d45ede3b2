package bridevik.v0;

import dec.DECConst;

/**
 * -- pentru elementul Tabel
 */
public class Tabel extends DataObjectRoot {
/**
 * -- une permettant de definir taille tableau sur tags niveau 2
 */
public 	static final int		TAG_COUNT = 1;
/**
 * -- privilegier declaration des indexes
 */
public 	static final int		ID_INT_TABEL = 0;
 

 		String 	_nrCrt;
 		long 	_nrCrt_f;
 		boolean	_nrCrt_ok;
 		String 	_sortiment;
 		boolean	_sortiment_ok;
 		String 	_codprodus;
 		boolean	_codprodus_ok;
 		String 	_pretpachet;
 		double 	_pretpachet_f;
 		boolean	_pretpachet_ok;
 		String 	_numartig;
 		long 	_numartig_f;
 		boolean	_numartig_ok;

/**
 * TAG_COUNT gives one attribute slot, so codTag must be ID_INT_TABEL (0).
 */
public Tabel(ValidatorImpl validator, DataObjectRoot parent) {
  super(validator, parent, TAG_COUNT);
}

/**
 * -- citeste si valideaza atributele elementului
 */
public void checkTag(int codTag) {

  startValidation(codTag);

	    // Each read overwrites the validator's shared value fields, so the copies must follow
	    // their own call directly.
	    _nrCrt		= _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_5, "nrCrt", 0, 1, 1);
	    _nrCrt_f	= _validator._integerValue;
	    _nrCrt_ok	= _validator._attributeOK;

	    _sortiment		= _validator.nextAttribute("sortiment", 250, 4, 1);
	    _sortiment_ok	= _validator._attributeOK;

	    _codprodus		= _validator.nextAttribute("codprodus", 250, 4, 1);
	    _codprodus_ok	= _validator._attributeOK;

	    // The price is accepted between 0.0 and 100.0, and its parsed value is taken from
	    // _realValue.
	    _pretpachet	= _validator.nextAttributeDblPattern(0.0, 100.0, 6, 2, "pretpachet", 1);
	    _pretpachet_f	= _validator._realValue;
	    _pretpachet_ok	= _validator._attributeOK;

	    _numartig		= _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_3, "numartig", 0, 1, 1);
	    _numartig_f	= _validator._integerValue;
	    _numartig_ok	= _validator._attributeOK;

  // aici poti efectua unele teste rapide si atribui unelor variabile matrice referintele lor
  
  endValidation(codTag);
}
/**
 * -- verifica integritate inainte de a fi gata
 */
public void aggregation(int codTag) {
}
/**
 * -- initialize au valorile unei instante validare
 */
public void initialization() {

 		// Resets every field so the instance can be reused for the next Tabel row.
 		_nrCrt		= 	null;
 		_nrCrt_f	= 	0;
 		_nrCrt_ok	=   false;

 		_sortiment	= 	null;
 		_sortiment_ok	=   false;

 		_codprodus	= 	null;
 		_codprodus_ok	=   false;

 		_pretpachet	= 	null;
 		_pretpachet_f	= 	0;
 		_pretpachet_ok	=   false;

 		_numartig	= 	null;
 		_numartig_f	= 	0;
 		_numartig_ok	=   false;

}
} // class : Tabel
