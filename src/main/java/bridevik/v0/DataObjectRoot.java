package bridevik.v0;

import bridevik.Parameters;

/*
 * -- obiectul radacina, continand metodele obligatorii pentru toate obiectele
 */
public abstract class DataObjectRoot {
  /*
   * -- obligatorie referinta la propriul validator
   */
  ValidatorImpl      	_validator;
  
  /*
   * -- obligatorie referinta la parametri
   */
  Parameters     		_params;
  /*
   * -- referinta la obiectul parinte
   */
  DataObjectRoot        _parent;
  /*
   * -- lista atributelor, cate una pentru fiecare tag
   */
  Object[] 				_attribFullList;

/*
 * -- pentru construire, initializare si validare
 */
public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int count) {
  _validator	= validator;
  _parent		= parent;
  // setParams reads from _validator, so _validator must be assigned first.
  setParams();
  // A count of 0 is raised to 1, so the list always has at least one slot.
  if (count==0)
	  count=1;
  _attribFullList = new Object[count];
  for (int I=0;I<count; I++) {
      _attribFullList[I] = null;
  }
}
/*
 * -- simplu rapid fara numar grupuri
 */
public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
  this(validator, parent, 1);
}
/**
 * -- nou tag cu atribute: pregatireValidare
 */
  protected void startValidation(int iPres) {
     _validator.initializeAtribList(_attribFullList[iPres]);
 }
/**
 * -- tag executat, setAttribList
 */
  protected void endValidation(int iPres) {
     // A null result leaves the slot's earlier list in place instead of clearing it.
     Object attribList = _validator.finalizeAttribCheck();
     if (attribList!=null)
     _attribFullList[iPres] = attribList;
 }
/*
 * -- seteaza referinta parinte
 */
public void setParent(DataObjectRoot parent) {
  _parent = parent;
}
/*
 * -- identifica si seteaza parametrii
 */
public void setParams() {
  _params	= (Parameters)_validator.getParams();
   // The pair index from the validator info is copied into the shared params object each time an
   // object is built.
   _params._indexOfPair    = _validator._info._indexOfPair;
} // setParams
}
