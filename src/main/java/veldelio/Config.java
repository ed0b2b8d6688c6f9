package veldelio;

/**
 * Die Config Klasse begrenzt sich auf statische Zugriffsmethoden.
 * Man kann sehr bequem ohne String zugriff die Anfragen, die mit String dargeboten sind,
 * abfragen und verändern.
 * Wenn man z.B. über setPstart(15) die Anfangsgebühr festlegen soll.
 * get{Dauer,Pstart,Pend,Tage} mit der int Rückgabe ist die allgemeine Schnittstelle.
 */
public final class Config {

  private static int tage[][] = null;
  private static int dauer;
  private static int pstart;
  private static int pend;

  /**
   * Every new Config resets all static values, and until one exists tage is null, so getTage
   * throws. Times are minutes after midnight: 480 is 8:00, 1080 is 18:00.
   */
  public Config() {
    dauer = 120;
    pstart = 25;
    pend = 50;
    tage = new int[2][7];

    for(int i = 0; i < 7; i++)
      tage[0][i] = 480;
    for(int i = 0; i < 7; i++)
      tage[1][i] = 1080;
   }

  public static int getDauer() {
    return dauer;
  }

  public static int getPstart() {
    return pstart;
  }

  public static int getPend() {
    return pend;
  }

  /**
   * time 0 is the start and 1 is the end of paid hours; tag 0 is Monday through 6 Sunday.
   */
  public static int getTage(int time, int tag) {
    return tage[time][tag];
  }

  public static void setDauer(int zeit) {
    dauer = zeit;
  }

  public static void setPstart(int i) {
    pstart = i;
  }

  public static void setPend(int i) {
    pend = i;
  }

  public static void setTage(int time, int tag, int zeit) {
    tage[time][tag] = zeit;
  }

}
