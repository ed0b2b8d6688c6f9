package veldelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.Timer;

/**
 * Diese Klasse stellt die Uhrzeit zur Verfügung, zudem gibt sie die Parkzeit
 * bei gegebenem Betrag wieder.
 */
 
public class Zeit {

  protected Parkscheinstart origin;
  /**
   * Starts true, so coins are accepted before the first timer tick sets it.
   */
  private static boolean activated = true;
  protected ActionListener takt; //Zeitbestimmung bei jedem Timerschlag
 
   /**
   * Konstruktor der Klasse
   */
  
  public Zeit(Parkscheinstart h) {
    super();                    //Konstruktor von Object, wird
                                //implizit aufgerufen
    origin = h;                 //setze Vaterobjekt
  }
  
  /**
   * gibt true zurueck wenn gerade Bezahlzeit ist, false sonst
   */
  
  public static boolean getActivated()
  {
  	return activated;
  }
  
  /**
   * gibt als String den Wochentag der uebergebenen Zahl zurueck
   * z.B. 2 -> Montag
   */

  private String getDay(int mday) {
    // Numbers follow Calendar.DAY_OF_WEEK: 1 is Sunday through 7 Saturday. Any other value gives
    // "".
    switch(mday) {
      case 1: return "Sonntag";
      case 2: return "Montag";
      case 3: return "Dienstag";
      case 4: return "Mittwoch";
      case 5: return "Donnerstag";
      case 6: return "Freitag";
      case 7: return "Samstag";
      default: return "";
    }
  }
  
  /**
   * gibt den Index in der Tagestabelle der Konfiguration fuer den uebergebenen Wochentag zurueck
   * z.B. 2 -> 0
   */
  private int getArrayindex(int mday) {
  // Maps Calendar's Sunday-first numbering to the Monday-first rows of Config, e.g. 1 (Sunday)
  // gives 6.
  switch(mday) {
  	case 1: return 6;
  	case 2: return 0;
  	case 3: return 1;
  	case 4: return 2;
  	case 5: return 3;
  	case 6: return 4;
  	case 7: return 5;
  	default: return 0;
  	}
  }
  
  /**
   * Berechnet die verbleibende Parkzeit mithilfe des Eingabegeldes, der
   * Anfangsgebuehr und der Parkgebuehr fuer jede halbe Stunde
   */
  
  public static int getZeit() {
    int zeit = 0;	//zu Anfang keine Parkzeit
    // Gives minutes bought: 30 for Pstart, then 30 per full Pend. With 25 and 50, 175 cents buy 30
    // + 30*(150/50) = 120. A remainder below Pend buys nothing.
    if(Parkscheinstart.getGeld() >= Config.getPstart()) { //Parkzeit ueberhaupt mind. eine halbe Stunde ?
      zeit = zeit + 30;							//dann wird eine halbe Stunde Parken Voraussetzung
      zeit = zeit + 30 * ((Parkscheinstart.getGeld()-Config.getPstart()) / Config.getPend()); //Rest wird durch die restlichen Geldeinheitparkzeiten verteilt
    }
    return zeit;
  }

  public void getTime() {
    // takt is kept so Parkscheinstart can run a tick on demand. It is assigned before the Timer
    // starts.
    Timer timer = new Timer(1000, takt = new ActionListener() { //Timer value = 1000ms
      //Implementiere actionPerformed-Methode

      public void actionPerformed(ActionEvent e) {
        GregorianCalendar g;
        g = new GregorianCalendar();
        int hour = g.get(Calendar.HOUR_OF_DAY);
        int minute = g.get(Calendar.MINUTE);
        int second = g.get(Calendar.SECOND);
        int day = g.get(Calendar.DAY_OF_WEEK);

        int h = 0, m = 0;

        origin.message_uhr.setText(getDay(day) + "  " +hour + ":" + minute + "." + second);
        // Both ends of the paid hours count as paid.
        if((Config.getTage(0, getArrayindex(day)) <= hour*60+minute)
          && (Config.getTage(1, getArrayindex(day)) >= hour*60+minute)) { //Gebuehrenzeit
        	activated = true;
          // If the balance buys more than Dauer, the current time is shown as the parking end.
          if(getZeit() <= Config.getDauer()) { //Parkzeit darf nicht ueberschritten werden

          		if(hour*60+minute+getZeit() <= Config.getTage(1, getArrayindex(day))) { //Parkzeit gerade noch im erlaubten Zeitraum
          			h = getZeit()/60;
          			m = getZeit()%60;
          			hour+=h;
          			minute+=m;
          			if(minute >= 60){
          				hour += 1;
          				minute -=60;
          			}
          			if(hour >= 24) {
          				// Keeps the weekday in 1..7. Day 7 with hour 25 gives (7-1+1)%7+1 = 1 and
          				// hour 1.
          				day=(day-1+hour/24)%7+1;
          				hour-=(hour/24)*24;
          			}
          		}else { //Parkzeit uebersteigt Tagesgebuehrenzeit, also naechster Tag
          			// Minutes past today's end carry over to the next day's start. At 17:50 with
          			// 40 minutes bought and an end of 18:00, 1070+40-1080 = 30 carry over, giving
          			// 8:30 the next day.
          			int zeit_ueber = (hour*60+minute+getZeit()) - Config.getTage(1, getArrayindex(day));

          			day=day%7+1; //Wochentage laufen von 1 (Sonntag) bis 7 (Samstag)
          			h = zeit_ueber/60;
          			m = zeit_ueber%60;
          			hour=(Config.getTage(0, getArrayindex(day))/60)+h;
          			minute=(Config.getTage(0, getArrayindex(day))%60)+m;
          			if(minute >= 60){
          				hour += 1;
          				minute -=60;
          			}
          			if(hour >= 24) {
          				day=(day-1+hour/24)%7+1;
          				hour-=(hour/24)*24;
          			}
                  }
            }
            // The seconds are those of the current time and are not shifted.
            origin.message_parkende.setText(getDay(day) + "  " +hour + ":" + minute + "." + second);
        } else { //Freiparken
        	activated = false;
            origin.message_parkende.setText("Freiparken");
        }
      }
    });
    timer.start();//Starte Timer
  }

}
