package dec;

/*
 * -- stand-in al programului gazda (pachetul dec): limitele numerice folosite de validatori
 */
public class DECConst {
  public static final long LONG_0  = 0L;
  public static final long LONG_3  = 999L;
  public static final long LONG_5  = 99999L;
  public static final long LONG_13 = 9999999999999L;
  public static final long LONG_15 = 999999999999999L;
}
