/*
 * Runs the d10_loader stored procedures for one declaration over two JDBC connections. connectDB
 * prepares the end, error and D10 insert calls on the inherited primary connection. connectDB2
 * fetches a second connection by reflection from validator.DECConnection and prepares the insert,
 * table, delete and final-check calls on it. insertD10 has to run before insertD10Con2, because
 * the primary call returns the id and registration text that the secondary copy sends.
 * endDeclaratie commits or rolls back the second connection, then calls end_declaratie on the
 * primary. Failures are caught as Throwable and turned into returned or recorded messages rather
 * than thrown.
 */
package bridevik.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/*
 * -- interfata servicii baze date, specifica pentru declaratia d10
 */
public class DbAccessImpl  extends DECDbAccessRoot {

  /**
   * Primary-connection statements, prepared once in connectDB and reused by each call; they stay
   * null until then.
   */
  private CallableStatement cstmtEndDeclaratie;
  private CallableStatement cstmtErrors;
  private CallableStatement cstmtD10;


  /**
   * Null until connectDB2 obtains a connection. connectDB2 and endDeclaratie treat null as not
   * connected, and the four statements below are prepared only on this connection.
   */
  private Connection _connection2			; //s-ar putea sa nu ai
  private CallableStatement cstmtD10Con2		;
  private CallableStatement cstmtTabelCon2		;
  private CallableStatement cstmtDelCon2		;
  private CallableStatement cstmtValidariFinale	;

public DbAccessImpl() {
  super();
 }
/**
 * -- pregateste procedurile pe conexiunea principala
 */
public String connectDB(Connection connection) {
 String sErrorMessageRet = null;
 try {
   // The superclass receives the connection first; the prepareCall lines then use the inherited
   // _connection field.
   sErrorMessageRet	= super.connectDB(connection);
   cstmtEndDeclaratie	= _connection.prepareCall("{? = call d10_loader.end_declaratie(?, ?)}");
   cstmtErrors	= _connection.prepareCall("{? = call d10_loader.insert_error_auto(?, ?)}");
   // Placeholder 1 is the returned message and 2 an integer status; 3 through 20 are the attribute
   // values, 21 the new id and 22 the registration text, as bound in insertD10.
   cstmtD10 	= _connection.prepareCall("{? = call d10_loader.insert_d10(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

   // Returns the superclass message unchanged. If any prepareCall fails, the exception text is
   // returned instead and the later statements stay unprepared.
   return sErrorMessageRet;
 }
  catch (Throwable ex) {
      return  ex.toString();
    }
}
/**
 * -- lanseaza conectare la baza secundara
 */
 public void connectDB2(long idD10, long d_sterge) {
   // A repeated call reuses the open connection and only runs the optional delete.
   if (_connection2!=null) {
	   if (d_sterge!=0)
		   delCon2(idD10);
	   return;
   }
  try {
        // validator.DECConnection is loaded by name at runtime. invoke with a null target calls
        // getConnection as a static method, with the connection name conTigarete.
        Class classe = Class.forName("validator.DECConnection");
        Method mfunct = classe.getMethod("getConnection", String.class);
        _connection2 = (Connection) mfunct.invoke(null, new Object[] { "conTigarete"});
        if (_connection2==null) {
	        mfunct = classe.getMethod("getEroareConectare");
	        String sEroareConectare = (String) mfunct.invoke(null , new Object[] {});
	        // A missing message, or one of at most one character after trimming, is replaced by a
	        // generic text and then reported at level 4.
	        if (sEroareConectare==null || sEroareConectare.trim().length()<=1)
	        	sEroareConectare = "eroare conexiune secundara";
	        establishResults(sEroareConectare, 4, "conectare la BD secundara");
          return;
        }
        //toate cstm
        cstmtD10Con2		= _connection2.prepareCall("{? = call d10_loader.insert_d10(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
        cstmtTabelCon2		= _connection2.prepareCall("{? = call d10_loader.insert_tabel(?, ?, ?, ?, ?, ?)}");
        cstmtDelCon2		= _connection2.prepareCall("{? = call d10_loader.delete_all(?, ?)}");
        cstmtValidariFinale	= _connection2.prepareCall("{? = call d10_loader.validari_finale(?, ?)}");

	   // A non-zero d_sterge runs delete_all for idD10 on the second database.
	   if (d_sterge!=0)
		   delCon2(idD10);

      }//try
  catch (Throwable ex) {
      establishResults(ex.toString(), 4, "conectare la BD secundara");
  }
}// connectDB2
 /**
  * -- lanseaza End_declaratie
  */
 public String endDeclaratie(int idCod) {
   String sErrorMessageRet = null;
   long idErrorTypeRet = 0;
   try {
     // A negative idCod rolls back the second database's work and any other value commits it; with
     // no second connection this step is skipped.
     if (_connection2!=null) {
	   if (idCod<0) {
	      _connection2.rollback();
	   } else {
	      _connection2.commit();
	   }
     }
    }
   catch (Throwable ex) {
     // If the commit or rollback fails, idCod becomes -3, so the primary end_declaratie still runs
     // but with a failure code. The agent is terminated through reflection, with any error from
     // that ignored, and the message is logged and recorded as TErrEndDec2.
     idErrorTypeRet = 4;
     idCod=-3;
     sErrorMessageRet = "connection2: "+ex.toString();
	   try  {
		   Class classe = Class.forName("validator.DECConnection");
		   Method mfunct = classe.getMethod("terminareAgentLaFinalDeclaratie");
		   mfunct.invoke(null, new Object[] {});
		  }
	   catch (Throwable ex1) {
	   }
       sErrorMessageRet = "eroare endDeclaratie: "+sErrorMessageRet;   
       LogTrace.log(sErrorMessageRet,  2);
   	   insertErrorAuto("TErrEndDec2", sErrorMessageRet);
   }// catch
   try {
     // Placeholders 1 and 2 return the message and error type; 3 carries idCod.
     cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
     cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
     cstmtEndDeclaratie.setInt(3, idCod);
     cstmtEndDeclaratie.execute();
     // A failure while reading the outputs is handled like a failed execute: idCod becomes -3 and
     // the error type 4.
     try {
       sErrorMessageRet  = cstmtEndDeclaratie.getString(1);
       idErrorTypeRet  = cstmtEndDeclaratie.getInt(2);
     }
     catch (Throwable ex) {
       idCod = -3;
       idErrorTypeRet = 4;
       sErrorMessageRet = ex.toString();
     }
   }
    catch (Throwable ex) {
      idCod = -3;
      idErrorTypeRet = 4;
      sErrorMessageRet = ex.toString();
    }
   // A type above 1 counts as serious; it is 4 after any failure caught here, or whatever the
   // procedure returned. For example, a returned type 1 is passed back as is, while 2 triggers
   // agent termination, logging and a TErrEndDec record.
   if (idErrorTypeRet>1) {
		   try  {
			   Class classe = Class.forName("validator.DECConnection");
			   Method mfunct = classe.getMethod("terminareAgentLaFinalDeclaratie");
			   mfunct.invoke(null, new Object[] {});
			  }
		   catch (Throwable ex1) {
		   }
	       sErrorMessageRet = "eroare endDeclaratie: "+sErrorMessageRet;   
	       LogTrace.log(sErrorMessageRet,  2);
	   	   insertErrorAuto("TErrEndDec", sErrorMessageRet);
    }

   // Returns the procedure's message, prefixed with "eroare endDeclaratie" when the type was above
   // 1.
   return sErrorMessageRet;
 }
/**
 * -- inregistreaza o eroare in baza de date
 */
 public String insertErrorAuto(String sCodExcept, String sMesaj) {
   // Returns the procedure's first output, or the exception text on failure; endDeclaratie also
   // uses it to record its own errors.
   try {
     cstmtErrors.registerOutParameter(1, Types.VARCHAR);
     cstmtErrors.setString(2, sCodExcept);
     cstmtErrors.setString(3, sMesaj);
     cstmtErrors.execute();
     return cstmtErrors.getString(1);
    }
   catch (Throwable ex) {
  	  return ex.toString();
   }
 }

/**
 * -- pentru inregistrare in baza data d10
 */
public   String insertD10(D10 obj) {
		String type="D10";
		try {
		  cstmtD10.registerOutParameter(1, Types.VARCHAR);
		  cstmtD10.registerOutParameter(2, Types.INTEGER);
		  // The new declaration id (21) and registration text (22) are outputs here; insertD10Con2
		  // sends them back as inputs.
		  cstmtD10.registerOutParameter(21, Types.BIGINT);
		  cstmtD10.registerOutParameter(22, Types.VARCHAR);

		  cstmtD10.setString(3, obj._d_rec);
		  cstmtD10.setString(4, obj._an_r);
		  cstmtD10.setString(5, obj._luna_r);
		  cstmtD10.setString(6, obj._calitate);
		  cstmtD10.setString(7, obj._codA);
		  cstmtD10.setString(8, obj._codD);
		  cstmtD10.setString(9, obj._codI);
		  cstmtD10.setString(10, obj._codC);
		  cstmtD10.setString(11, obj._cif);
		  cstmtD10.setString(12, obj._denumire);
		  cstmtD10.setString(13, obj._sediul);
		  cstmtD10.setString(14, obj._telefon);
		  cstmtD10.setString(15, obj._fax);
		  cstmtD10.setString(16, obj._email);
		  cstmtD10.setString(17, obj._nume);
		  cstmtD10.setString(18, obj._functie);
		  cstmtD10.setString(19, obj._totalPlata_A);
		  cstmtD10.setString(20, obj._dataI);

		  cstmtD10.execute();
		  // Storing these on the D10 object lets insertD10Con2 send the same id to the second
		  // database.
		  obj._id  = cstmtD10.getLong(21);
		  obj._dataInregistrare  = cstmtD10.getString(22);
		  return establishResults(cstmtD10, type);
		}
		 catch (Throwable ex) {
		    return establishResults(ex.toString(), 4, type);
		}
}
/**
 * -- insereaza D10 in a 2-a baza, acelasi SQL
 */
public   String insertD10Con2(D10 obj) {
	 String type="D10 Con2";
	 try {
     // Same layout as insertD10 for placeholders 1 through 20, but 21 and 22 are inputs. obj._id
     // holds whatever the last insertD10 on this object stored, or 0 if none ran.
     cstmtD10Con2.registerOutParameter(1, Types.VARCHAR);
     cstmtD10Con2.registerOutParameter(2, Types.INTEGER);
     cstmtD10Con2.setString(3, obj._d_rec);
     cstmtD10Con2.setString(4, obj._an_r);
     cstmtD10Con2.setString(5, obj._luna_r);
     cstmtD10Con2.setString(6, obj._calitate);
     cstmtD10Con2.setString(7, obj._codA);
     cstmtD10Con2.setString(8, obj._codD);
     cstmtD10Con2.setString(9, obj._codI);
     cstmtD10Con2.setString(10, obj._codC);
     cstmtD10Con2.setString(11, obj._cif);
     cstmtD10Con2.setString(12, obj._denumire);
     cstmtD10Con2.setString(13, obj._sediul);
     cstmtD10Con2.setString(14, obj._telefon);
     cstmtD10Con2.setString(15, obj._fax);
     cstmtD10Con2.setString(16, obj._email);
     cstmtD10Con2.setString(17, obj._nume);
     cstmtD10Con2.setString(18, obj._functie);
     cstmtD10Con2.setString(19, obj._totalPlata_A);
     cstmtD10Con2.setString(20, obj._dataI);
     cstmtD10Con2.setLong(21, obj._id);
     cstmtD10Con2.setString(22, obj._dataInregistrare);
     cstmtD10Con2.execute();
     return establishResults(cstmtD10Con2, type);
 	}
 	 catch (Throwable ex) {
 	    return establishResults(ex.toString(), 4, type);
 	}
}
/**
 * -- insereaza un rand Tabel in a 2-a baza
 */
public   String insertTabelCon2(Tabel obj) {
	 String type="tabel Con2";
	 try {
     cstmtTabelCon2.registerOutParameter(1, Types.VARCHAR);
     cstmtTabelCon2.registerOutParameter(2, Types.INTEGER);
     // The raw attribute strings are sent, not the parsed _f values.
     cstmtTabelCon2.setString(3, obj._nrCrt);
     cstmtTabelCon2.setString(4, obj._sortiment);
     cstmtTabelCon2.setString(5, obj._codprodus);
     cstmtTabelCon2.setString(6, obj._pretpachet);
     cstmtTabelCon2.setString(7, obj._numartig);
     cstmtTabelCon2.execute();
     return establishResults(cstmtTabelCon2, type);
 	}
 	 catch (Throwable ex) {
 	    return establishResults(ex.toString(), 4, type);
 	}
}
/**
 * -- stergere totala declaratie in prealabil CON2
 */
public   String delCon2(long idObj) {
	 String type="del_Con2";
	 try {
     // Called from connectDB2 when d_sterge is non-zero; idObj fills placeholder 3.
     cstmtDelCon2.registerOutParameter(1, Types.VARCHAR);
     cstmtDelCon2.registerOutParameter(2, Types.INTEGER);
     cstmtDelCon2.setLong(3, idObj);
     cstmtDelCon2.execute();
     return establishResults(cstmtDelCon2, type);
 	}
 	 catch (Throwable ex) {
 	    return establishResults(ex.toString(), 4, type);
 	}
}

/**
 *  -- procesul de validari finale in BD
 */
public   String validariFinale() {
	 String type="validariFinale";
	 try {
    // No inputs are bound; all three placeholders are outputs: the message, an integer status and
    // a further text value.
    cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
    cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);
    cstmtValidariFinale.registerOutParameter(3, Types.VARCHAR);
    cstmtValidariFinale.execute();
    return establishResults(cstmtValidariFinale, type);
	}
	 catch (Throwable ex) {
	    return establishResults(ex.toString(), 4, type);
	}
}
}
