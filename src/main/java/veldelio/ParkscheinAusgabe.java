/*
 * Opens a small ticket window showing the current time and the parking end, copied from the main
 * window's text fields when it is constructed. Because labels hold copies of the text, the ticket
 * keeps these values while the timer goes on updating the main window. It registers itself as the
 * listener of its own frame.
 */
package veldelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fenster zur Ausgabe des Parktickets
 */

class ParkscheinAusgabe extends WindowAdapter
{
	Parkscheinstart origin;
	Frame fr;
	
	public ParkscheinAusgabe(Parkscheinstart h)
	{
		fr = new Frame("Ticket");
		this.origin = h;
		fr.setSize(250,100);
		fr.setBackground(Color.LIGHT_GRAY);
		Label lb = new Label("Ticket",Label.CENTER);
		fr.add(lb, BorderLayout.NORTH);
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new GridLayout(2,2));
		centerPanel.add(new JLabel(" Uhrzeit:"));
		centerPanel.add(new JLabel(origin.message_uhr.getText()));
		centerPanel.add(new JLabel(" Parkende:"));
		centerPanel.add(new JLabel(origin.message_parkende.getText()));	
		fr.add(centerPanel, BorderLayout.CENTER);
		
		fr.setLocationRelativeTo(null);
		fr.setResizable(false);
		fr.show();
   	fr.addWindowListener(this);
	}

   	public void windowClosing(WindowEvent e) 
	{
		// Hides the ticket frame through the main class instead of ending the program.
		origin.closeMe(fr);
   	} 
}
