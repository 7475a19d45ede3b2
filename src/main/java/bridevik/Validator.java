package bridevik;

import dec.ValidatorRoot;

/*
 * --referintele necesare pentru validarea declaratiei
 */
public class Validator extends ValidatorRoot {
/*
 * -- identificatori simbolici pentru declaratia curenta
*/
public 	static final String DECLARATION_name = "d10";
/*
 * -- identificatori pentru versiuni
*/
private  static String[]	_dateVersionTable =  {
/*			idVersion				date
*/			"2022-01 J1.0.0 0 0 2022-12-30"
};

/**
 * Registers the declaration name and its version table with the base validator before any element
 * is checked.
 */
public Validator() {
  initialize(DECLARATION_name, _dateVersionTable);
}

} // class : Validator
