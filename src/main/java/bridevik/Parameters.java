package bridevik;

/*
 * -- parametrii pentru nomenclatoare, etc.
 */
public abstract class Parameters {

  /**
   * indice de pereche
   */
  public	int					_indexOfPair;

  /**
   * nom. calitate operator economic
   */
  public 	String[]		_nomenCalitate;

  /**
   * identificator declaratie
   */
  public  static final String DECLARATION_name = "d10";
}
