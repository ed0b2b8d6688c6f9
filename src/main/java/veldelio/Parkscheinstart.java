/*
 * Runs the parking machine: main creates an instance, and doIt builds a frame with a machine tab
 * and a ConfigGui tab and starts the Zeit timer. Every button is routed to actionPerformed. The
 * coin buttons add to a static cent balance, but only while fees apply and only up to the amount
 * that buys the maximum parking time. Zeit reads that balance through getGeld to compute the
 * parking end and writes the time and end into this class's text fields. Ticket opens a
 * ParkscheinAusgabe copy of those fields, and a paid ticket clears the balance.
 */
package veldelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

 /**
   * Hauptklasse des Parkscheinautomaten
   */

 
public class Parkscheinstart implements ActionListener 
{
   /**
   	* TextFelder des Parkautomaten
   	*/
  protected JTextField message_uhr;
  protected JTextField message_parkende;
  protected JTextField message_geld;
  protected Zeit zeit;

  /**
   * Shared with Zeit.getZeit through getGeld, so every coin changes the parking end shown on the
   * next timer tick.
   */
  private static int geld_gesamt = 0; // Gesamtanzahl des geworfenen Geldes als int in cent
	
 	/**
  	 * gibt das aktuelle Guthaben des Automaten als int in cent zurück
  	 */
	
  public static int getGeld( )
  {
  	return geld_gesamt;
  }
	
	/** 
	 * Initialisiert die Grafik
	 */
	
	public void doIt()
	{
      	/**
      	 * Buttons der Grafik
      	 */
    	JButton einc = new JButton("1 cent");
    	JButton zweic = new JButton("2 cent");
    	JButton fünfc = new JButton("5 cent");
    	JButton zehnc = new JButton("10 cent");
    	JButton zwanzigc = new JButton("20 cent");
    	JButton fünfzigc = new JButton("50 cent");
    	JButton eine = new JButton("1 \u20AC");
    	JButton zweie = new JButton("2 \u20AC");
    	JButton ticket = new JButton("Ticket");
    	JButton rückgabe = new JButton("Geldrückgabe");
    	JButton beenden = new JButton("Beenden");
      	
        einc.addActionListener(this);
        zweic.addActionListener(this);
        fünfc.addActionListener(this);
        zehnc.addActionListener(this);
        zwanzigc.addActionListener(this);
        fünfzigc.addActionListener(this);
        eine.addActionListener(this);
        zweie.addActionListener(this);
        ticket.addActionListener(this);
        rückgabe.addActionListener(this);
        beenden.addActionListener(this);
    	
        // The fields are disabled so the user cannot type in them; only Zeit and actionPerformed
        // set their text.
        message_uhr = new JTextField();
        message_uhr.setEnabled(false);
        message_uhr.setOpaque(true);
        message_parkende = new JTextField();
        message_parkende.setEnabled(false);
        message_parkende.setOpaque(true);
        message_geld = new JTextField();
        message_geld.setEnabled(false);
        message_geld.setOpaque(true);
        
        Frame fr = new Frame("Veldelio");
        fr.setBackground(Color.LIGHT_GRAY);
        
        BorderLayout bord_manager = new BorderLayout();
        
        JPanel panel_tabbed = new JPanel(); //panel für Tabbedpanel
        panel_tabbed.setOpaque(true);
        panel_tabbed.setLayout(bord_manager);
	panel_tabbed.add(new JLabel("Veldelio",JLabel.CENTER), BorderLayout.NORTH); //titel

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Parkautomat", panel_tabbed);	//veldelio
	// Creating ConfigGui here resets Config and allocates its day table before the Zeit timer
	// starts reading it.
	ConfigGui config_panel = new ConfigGui();
        tabbedPane.addTab("Configuration", config_panel);	//configuration
            
        JPanel centerPanel_tabbed = new JPanel();
        centerPanel_tabbed.setLayout(new GridLayout(3,2));
        centerPanel_tabbed.add(new JLabel(" Uhrzeit:"));
        centerPanel_tabbed.add(message_uhr);
        centerPanel_tabbed.add(new JLabel(" Parkende:"));
    	centerPanel_tabbed.add(message_parkende);	
    	centerPanel_tabbed.add(new JLabel(" \u20AC"));
    	centerPanel_tabbed.add(message_geld);
        // Needed because actionPerformed only refreshes this field after a button press.
        message_geld.setText("0.0 \u20AC"); //0.0 Euro als start
        
        // The text fields already exist at this point, because the timer writes into them; getTime
        // also sets takt, which the Ticket handler calls directly.
        zeit = new Zeit(this);
        zeit.getTime(); // timer zur Zeitbestimmung
        
        JPanel southPanel_tabbed_top = new JPanel(); //Muenzen
        southPanel_tabbed_top.setLayout(new GridLayout(4,2));
        southPanel_tabbed_top.add(einc);
        southPanel_tabbed_top.add(zweic);
        southPanel_tabbed_top.add(fünfc);
        southPanel_tabbed_top.add(zehnc);
        southPanel_tabbed_top.add(zwanzigc);
    	southPanel_tabbed_top.add(fünfzigc);	
    	southPanel_tabbed_top.add(eine);
    	southPanel_tabbed_top.add(zweie);

        JPanel southPanel_tabbed_bottom = new JPanel(); //Extrafunktionen
        southPanel_tabbed_bottom.setLayout(new GridLayout(2,2));
        southPanel_tabbed_bottom.add(ticket);
        southPanel_tabbed_bottom.add(rückgabe);
        southPanel_tabbed_bottom.add(beenden);
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, centerPanel_tabbed, southPanel_tabbed_top);
        splitPane.setOneTouchExpandable(false);
        panel_tabbed.add(splitPane, BorderLayout.CENTER);

        
        JSplitPane splitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, southPanel_tabbed_top, southPanel_tabbed_bottom);
        splitPane2.setOneTouchExpandable(false);
        panel_tabbed.add(splitPane2, BorderLayout.SOUTH);
		fr.setSize(250, 310);
		fr.setLocationRelativeTo(null);
                fr.add(tabbedPane);
                fr.setResizable(false);
                fr.show();
   		// Closing the main window ends the whole program via MyWindowListener.
   		fr.addWindowListener(new MyWindowListener(this));
	}

 	/**
	 * schließt das übergebene Fenster
   	 */
   	public void closeMe(Frame fr)
   	{
     		fr.hide();
   	} 
	
 	public static void main(String[] args) {
   	 	Parkscheinstart f = new Parkscheinstart();
	 	f.doIt();
 	}
  	/**
   	* Methode die auf einen Button-Druck reagiert
   	*/
   
  public void actionPerformed(ActionEvent e) 
  {		
  	// Button Klassen	 
    	String cmd;
    	cmd = e.getActionCommand();
  	
  	// The start fee buys the first 30 minutes and each further 30 minutes costs Pend; with the
  	// defaults, 25 + ((120-30)/30)*50 = 175 cents. The integer division drops a partial half hour,
  	// so a 100-minute limit counts 2 further half hours.
  	int maxgeld = Config.getPstart() + ((Config.getDauer()-30)/30)*Config.getPend(); // Berechnung der maximalen Geldeinwurfmenge des Parkautomaten
  	
  	if(cmd.equals("1 cent")) 
    {
      // A coin that would push the balance past maxgeld, or any coin in a free period, is refused
      // and not counted; at 150 cents a 50 cent coin is refused but a 20 cent coin is taken.
      if(getGeld() + 1 <= maxgeld && Zeit.getActivated())
		{ 
			this.geld_gesamt += 1;
		}
	}
	if(cmd.equals("2 cent")) 
    {
      if(getGeld() + 2 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 2;
		}
	}
	if(cmd.equals("5 cent")) 
    {
      if(getGeld() + 5 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 5;
		}
	}
	if(cmd.equals("10 cent")) 
    {
      if(getGeld() + 10 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 10;
		}
	}
	if(cmd.equals("20 cent")) 
    {
      if(getGeld() + 20 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 20;
		}
	}
	if(cmd.equals("50 cent")) 
    {
      if(getGeld() + 50 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 50;
		}
	}
	if(cmd.equals("1 €")) 
    {
      if(getGeld() + 100 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 100;
		}
	}
	if(cmd.equals("2 €")) 
    {
      if(getGeld() + 200 <= maxgeld  && Zeit.getActivated())
		{
			this.geld_gesamt += 200;
		}
	}
	// Refunding only zeroes the balance; the display is refreshed at the end of this method.
	if(cmd.equals("Geldrückgabe"))
	{
		this.geld_gesamt = 0;
	}
	if(cmd.equals("Ticket"))
	{
		// Runs one timer tick now, so the activation flag and the parking-end field match the
		// current balance before the ticket copies them.
		zeit.takt.actionPerformed(e); //Parkende zum aktuellen Guthaben bestimmen
		// Zeit.getZeit is positive once the balance reaches the start fee, so an unpaid ticket is
		// issued only in a free period.
		if(!Zeit.getActivated() || Zeit.getZeit() > 0) //Ticket zur Freiparkzeit oder bezahlt
		{
			new ParkscheinAusgabe(this);
			// A free-period ticket leaves the balance untouched.
			if(Zeit.getActivated())
			{
				this.geld_gesamt = 0; //Geld ist mit dem Ticket verbraucht
			}
		}
	}
	if(cmd.equals("Beenden"))
	{
		System.exit(0);
	}
    // Runs after every button, so 175 cents shows as "1.75 €" and 50 cents as "0.5 €".
    float geld_ausgabe;
    geld_ausgabe = (float)getGeld() / 100;
    this.message_geld.setText( Float.toString(geld_ausgabe) + " \u20AC");
  }
}
