package veldelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//Jetzt kommt der Listener fuers Hauptfenster
 
 class MyWindowListener extends WindowAdapter { //damit man nicht immer 
 //alle Methoden des Listeners implementieren muss 
 //Beim Schliessen des Hauptfensters wird das Programm beendet
 	protected Parkscheinstart origin;
 	
 	public MyWindowListener(Parkscheinstart h) {
  		super();
  		origin = h;
 	} 
 
 	/**
 	 * Closing the main window ends the whole program, including any open ticket windows.
 	 */
 	public void windowClosing(WindowEvent e) {
	  System.exit(0);	
 	} 
}
