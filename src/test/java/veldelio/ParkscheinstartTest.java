/*
 * Exercises the parking ticket machine through its real Swing window, opened once per class and
 * shared by all tests through static fields. Before each test the fee period is set to the whole
 * day and coins are returned. The helpers press buttons on the event thread, read the clock,
 * parking-end and credit labels, and compute the expected parking end.
 */
package veldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Testet die Aufgaben des Parkscheinautomaten am echten Fenster (unter Xvfb).
 */
public class ParkscheinstartTest {

  /**
   * Indexed so that Calendar.DAY_OF_WEEK minus one selects the name, with Sunday at 0.
   */
  static final String[] wochentage = {"Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag"};
  static Parkscheinstart automat;
  static Frame fenster;
  static TableModel tage;
  static TableModel preise;

  /**
   * Assumes the frame opened by doIt is the last one Frame.getFrames returns. The table with three
   * columns is taken as the day table, where column 1 is start and column 2 is end; any other
   * table is taken as the price table.
   */
  @BeforeClass
  public static void starte() {
    automat = new Parkscheinstart();
    automat.doIt();
    Frame[] alle = Frame.getFrames();
    fenster = alle[alle.length-1];
    for(JTable tab : finde(fenster, JTable.class)) {
      if(tab.getColumnCount() == 3)
        tage = tab.getModel();
      else
        preise = tab.getModel();
    }
  }

  /**
   * Standardkonfiguration, ganztags Gebuehrenzeit, kein Guthaben
   */
  @Before
  public void zuruecksetzen() throws Exception {
    new Config();
    // Times are written as hour:minute without padding, so 0:0 to 23:59 makes every minute of
    // every day a fee minute.
    gebuehrenzeit("0:0", "23:59");
    klicke("Geldrückgabe");
    // Waits one clock tick so the reset values are visible before the test reads them.
    takt();
  }

  /**
   * Searches depth first, so the list follows component order; tests rely on this for label
   * indexes in the ticket.
   */
  static <T> List<T> finde(Container c, Class<T> klasse) {
    List<T> liste = new ArrayList<T>();
    for(Component k : c.getComponents()) {
      if(klasse.isInstance(k))
        liste.add(klasse.cast(k));
      if(k instanceof Container)
        liste.addAll(finde((Container)k, klasse));
    }
    return liste;
  }

  static void gebuehrenzeit(String von, String bis) {
    for(int tag = 0; tag < 7; tag++) {
      tage.setValueAt(von, tag, 1);
      tage.setValueAt(bis, tag, 2);
    }
  }

  /**
   * drueckt die Knoepfe im Ereignis-Thread und liest im selben Schritt Uhrzeit, Parkende und Guthaben
   */
  static String[] klicke(String... texte) throws Exception {
    String[] felder = new String[3];
    // Clicking and reading happen in one event-thread task, so the three texts belong to the same
    // clock tick.
    SwingUtilities.invokeAndWait(() -> {
      for(String text : texte)
        for(JButton b : finde(fenster, JButton.class))
          if(b.getText().equals(text))
            b.doClick();
      felder[0] = automat.message_uhr.getText();
      felder[1] = automat.message_parkende.getText();
      felder[2] = automat.message_geld.getText();
    });
    return felder;
  }

  /**
   * wartet einen Takt der Uhr ab
   */
  static String[] takt() throws Exception {
    Thread.sleep(1500);
    // The empty text only matches buttons with empty labels, so this call serves as a read of the
    // three fields after the wait.
    return klicke("");
  }

  /**
   * erwartetes Parkende zur Uhrzeit desselben Takts, bei Gebuehrenzeit 0:0 bis "bis"
   */
  static String parkende(String uhr, int zeit, int bis) {
    // For "Montag  14:20.05" the split gives Montag, 14, 20 and 05. That gives tag 1 and ende
    // 860+60=920 for 60 minutes.
    String[] teile = uhr.split("  |:|\\.");
    int tag = Arrays.asList(wochentage).indexOf(teile[0]);
    int ende = Integer.parseInt(teile[1])*60 + Integer.parseInt(teile[2]) + zeit;
    // With bis 870, 920 exceeds it, so the result is Dienstag with ende 50, shown as "Dienstag
    // 0:50.05". Minutes are not zero-padded.
    if(ende > bis) { //Rest ab Gebuehrenbeginn des naechsten Tages
      tag = (tag+1)%7;
      ende -= bis;
    }
    return wochentage[tag] + "  " + ende/60 + ":" + ende%60 + "." + teile[3];
  }

  static Frame ticket() {
    for(Frame f : Frame.getFrames())
      if(f.getTitle().equals("Ticket") && f.isVisible())
        return f;
    return null;
  }

  static String heute() {
    return wochentage[new GregorianCalendar().get(Calendar.DAY_OF_WEEK)-1];
  }

  @Test
  public void startOeffnetFensterMitReitern() {
    Parkscheinstart.main(new String[0]);
    Frame[] alle = Frame.getFrames();
    Frame neu = alle[alle.length-1];
    assertEquals("Veldelio", neu.getTitle());
    assertTrue(neu.isVisible());
    JTabbedPane reiter = finde(neu, JTabbedPane.class).get(0);
    assertEquals("Parkautomat", reiter.getTitleAt(0));
    assertEquals("Configuration", reiter.getTitleAt(1));
  }

  @Test
  public void uhrLaeuftUndFreiparkenNimmtKeineMuenzen() throws Exception {
    String vorher = heute();
    String uhr = takt()[0];
    // Either day is accepted in case midnight passes during the tick.
    assertTrue(uhr, uhr.matches("(" + vorher + "|" + heute() + ")  \\d+:\\d+\\.\\d+"));
    assertFalse(uhr.equals(takt()[0]));

    klicke("1 €");
    // A start after the end is expected to leave no fee period.
    gebuehrenzeit("23:59", "0:0"); //nie Gebuehrenzeit
    assertEquals("Freiparken", takt()[1]);
    assertEquals("1.0 €", klicke("1 €")[2]);
    assertEquals("1.0 €", klicke("Ticket")[2]); //Freiparken verbraucht kein Geld
    ticket().dispose();
  }

  @Test
  public void muenzenBisZumHoechstbetrag() throws Exception {
    // The test expects every coin that would push credit past 1.75 to be refused. For example, 10
    // cent on 1.7 would make 1.8, so the credit stays 1.7.
    String[] muenzen = {"1 €", "50 cent", "20 cent", "10 cent", "5 cent", "2 cent", "1 cent", "2 €"};
    String[] guthaben = {"1.0 €", "1.5 €", "1.7 €", "1.7 €", "1.75 €", "1.75 €", "1.75 €", "1.75 €"};
    for(int i = 0; i < muenzen.length; i++)
      assertEquals(muenzen[i], guthaben[i], klicke(muenzen[i])[2]);
  }

  @Test
  public void parkendeAmSelbenTag() throws Exception {
    klicke("1 €"); //30 min fuer 0.25 und 30 min fuer 0.50
    String[] felder = takt();
    assertEquals(parkende(felder[0], 60, 23*60+59), felder[1]);
  }

  @Test
  public void parkendeUeberGebuehrenendeAmNaechstenTag() throws Exception {
    Calendar jetzt = new GregorianCalendar();
    // Ends the fee period ten minutes from now, capped at 23:59. With the 60 minutes bought, the
    // end then falls on the next day.
    int bis = Math.min(jetzt.get(Calendar.HOUR_OF_DAY)*60 + jetzt.get(Calendar.MINUTE) + 10, 23*60+59);
    gebuehrenzeit("0:0", bis/60 + ":" + bis%60);
    klicke("1 €");
    String[] felder = takt();
    assertEquals(parkende(felder[0], 60, bis), felder[1]);
  }

  @Test
  public void geldrueckgabe() throws Exception {
    assertEquals("0.5 €", klicke("50 cent")[2]);
    assertEquals("0.0 €", klicke("Geldrückgabe")[2]);
  }

  @Test
  public void ticketNurBezahltZeigtUhrzeitUndParkendeUndSchliesst() throws Exception {
    klicke("Ticket");
    assertNull(ticket());
    // Paying and printing in one task lets the ticket's times be compared with the same tick's
    // labels.
    String[] felder = klicke("1 €", "Ticket"); //im selben Takt
    assertEquals("0.0 €", felder[2]);
    Frame ticket = ticket();
    List<JLabel> zeilen = finde(ticket, JLabel.class);
    assertEquals(felder[0], zeilen.get(1).getText());
    assertEquals(parkende(felder[0], 60, 23*60+59), zeilen.get(3).getText());

    ticket.dispatchEvent(new WindowEvent(ticket, WindowEvent.WINDOW_CLOSING));
    assertFalse(ticket.isVisible());
    klicke("Ticket"); //Geld ist verbraucht
    assertNull(ticket());
  }

  @Test
  public void gebuehrenzeitNurMitGueltigerUhrzeit() {
    // Only 7:30 is a valid start; 24:0 and 7:60 are expected to be rejected. The end column keeps
    // 23:59 from the reset, because -1:0 and 18:-1 are expected to be rejected too.
    tage.setValueAt("7:30", 0, 1);
    tage.setValueAt("24:0", 0, 1);
    tage.setValueAt("7:60", 0, 1);
    tage.setValueAt("-1:0", 0, 2);
    tage.setValueAt("18:-1", 0, 2);
    assertEquals("7:30", tage.getValueAt(0, 1));
    assertEquals("23:59", tage.getValueAt(0, 2));
  }

  @Test
  public void maximaleParkzeitNurVolleUndHalbeStunden() throws Exception {
    // The maximum stays 3:0 because 3:15 is not a full or half hour and 24:0 is out of range.
    preise.setValueAt("3:0", 2, 1);
    preise.setValueAt("3:15", 2, 1);
    preise.setValueAt("24:0", 2, 1);
    assertEquals("3:0", preise.getValueAt(2, 1));
    //Hoechstbetrag 0.25 + 5 * 0.50 = 2.75
    klicke("2 €");
    // 2.00+0.50 gives 2.50. The second 50 cent would make 3.00, so it is refused, and 20 cent then
    // makes 2.70.
    klicke("50 cent");
    klicke("50 cent");
    assertEquals("2.7 €", klicke("20 cent")[2]);
  }

  @Test
  public void preiseAufDenCentGenau() throws Exception {
    preise.setValueAt("2.10", 0, 1);
    preise.setValueAt("0.59", 1, 1);
    assertEquals("2.1", preise.getValueAt(0, 1));
    assertEquals("0.59", preise.getValueAt(1, 1));
    //Hoechstbetrag 2.10 + 3 * 0.59 = 3.87
    for(String muenze : new String[] {"2 €", "1 €", "50 cent", "20 cent", "10 cent", "5 cent"})
      klicke(muenze);
    assertEquals("3.87 €", klicke("2 cent")[2]);
  }
}
