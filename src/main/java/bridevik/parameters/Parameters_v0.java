package bridevik.parameters;

import bridevik.Parameters;

import java.util.Arrays;

/*
 * -- parametrii pentru nomenclatoare, etc.
 */
public class Parameters_v0 extends Parameters {

public Parameters_v0() {

 _nomenCalitate	= new String[] {"A", "D", "I", "C", "AD", "AI", "AC", "DI", "DC", "IC", "ADI", "ADC", "AIC", "DIC", "ADIC"};
 // The codes are sorted lexicographically after filling, so "A" precedes "AC", "AD", "ADC" and
 // "ADI".
 Arrays.sort(_nomenCalitate);
  
}
} // class : Parameters_v0
