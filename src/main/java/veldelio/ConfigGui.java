/*
 * Builds a settings panel with two editable tables that read and write the static values in
 * Config. Constructing it creates a Config, whose constructor resets every shared value to its
 * default and allocates the day table, so this must happen before Config.getTage is called. The
 * upper table has one row per weekday, with the start and end of the fee period as hours:minutes.
 * The lower table holds the first half-hour fee and each further half-hour fee in euros, plus the
 * maximum parking time. Edits are parsed back and stored as minutes or cents.
 */
package veldelio;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Panel mit den Einstellungen für den Parkscheinautomaten.
 */

public class ConfigGui extends JPanel {

  /**
   * Holds the instance whose construction set the defaults; the get and set calls through it reach
   * the shared static fields.
   */
  private Config conf = null;

  /**
   * Setzt die Standardkonfiguration und baut die Tabellen
   * für Gebührenzeiten und Preise auf.
   */
  public ConfigGui() {
    conf = new Config();

    // Row 0 is Monday, matching Config's day index, and column 1 or 2 minus one selects the
    // fee-period start or end.
    TableModel model = new AbstractTableModel() {
      final String[] data = {"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"};
      final String[] head = {"Tag", "von", "bis"};

      public int getRowCount() {return 7;}
      public int getColumnCount() {return 3;}

      public String getColumnName(int col) {
        return head[col];
      }

      public Class getColumnClass(int col) {
        return String.class;
      }

      // Only the time columns can be edited; the day name stays fixed.
      public boolean isCellEditable(int row, int column) {
        if(column > 0)
          return true;
        else
          return false;
      }

      // Splits stored minutes into hours and minutes without padding, so 480 shows as "8:0".
      public Object getValueAt(int row, int column) {
        if(column == 0)
          return data[row];
        else
          return conf.getTage(column-1, row)/60 + ":" + conf.getTage(column-1, row)%60;
      }

      // Expects "H:M"; values outside 0–23 and 0–59 are dropped and the old value stays, while
      // text without a colon or with non-numbers throws.
      public void setValueAt(Object value, int row, int column) {
        if(column > 0){
          String temp = (String)value;
          String[] temp2 = temp.split(":");

          int h = Integer.parseInt(temp2[0]);
          int m = Integer.parseInt(temp2[1]);
          if(h >= 0 && h < 24 && m >= 0 && m < 60) {
            conf.setTage(column-1, row, h*60+m);
          }
        }
      }
    };

    TableModel config = new AbstractTableModel() {
      final String[] data = {"1. halbe Stunde", "Weitere halbe Std.", "Maximale Parkzeit"};

      public int getRowCount() {return 3;}
      public int getColumnCount() {return 2;}

      public Class getColumnClass(int col) {
        return String.class;
      }

      public boolean isCellEditable(int row, int column) {
        if(column > 0)
          return true;
        else
          return false;
      }

      // Cents are shown as euros, so 25 becomes "0.25", and the 120-minute limit becomes "2:0".
      public Object getValueAt(int row, int column) {
        switch(column) {
          case 0:
            return data[row];
          case 1:
            if(row == 0)
              return Float.toString((float)conf.getPstart()/100);
            else if(row == 1)
              return Float.toString((float)conf.getPend()/100);
            else if(row == 2)
              return conf.getDauer()/60 + ":" + conf.getDauer()%60;
        }
         return "";
      }

      // Euro text is multiplied by 100 and rounded, so "0.3" is stored as 30 cents.
      public void setValueAt(Object value, int row, int column) {
        if(column > 0){
          String temp = (String)value;
          switch(row) {
            case 0:
              conf.setPstart(Math.round(Float.parseFloat(temp)*100));
              break;
            case 1:
              conf.setPend(Math.round(Float.parseFloat(temp)*100));
              break;
            case 2:
              String[] temp_dauer = temp.split(":");
              int h = Integer.parseInt(temp_dauer[0]);
              int m = Integer.parseInt(temp_dauer[1]);
                // Only whole or half hours under 24 h are kept, so "1:30" stores 90 and "1:15" is
                // ignored.
                if(h >= 0 && h < 24
                    && m >= 0 && m < 60 && (m == 0 || m == 30)) {
                 conf.setDauer(h*60+m);
                }
          }
        }
      }
    };
    JTable tab = new JTable(model);
    tab.setGridColor(Color.BLACK);
    tab.setBackground(Color.LIGHT_GRAY);
    tab.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab.setCellSelectionEnabled(true);

    JTable tab2 = new JTable(config);
    tab2.setGridColor(Color.BLACK);
    tab2.setBackground(Color.LIGHT_GRAY);
    tab2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tab2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab2.setCellSelectionEnabled(true);

    setLayout(new BorderLayout());
    // The header is added by hand because the tables sit directly in the split pane rather than in
    // a scroll pane, which would show it; only the weekday table gets one.
    add(tab.getTableHeader(), BorderLayout.NORTH);

    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tab, tab2);
    splitPane.setOneTouchExpandable(false);
    add(splitPane, BorderLayout.CENTER);
  }
}
