/*
 * Shows race finishes in an editable Swing table and keeps that table in step with a timing file.
 * A Tableau model holds one Donnee per finish, pairing the values read from Course/temps.txt with
 * a bib and a time the user may edit. The constructor builds the window, offers to reload
 * Course/TempsDossard.txt, then starts a thread that rereads the timing file each second and saves
 * the table about every 30 seconds, both on Swing's thread. Buttons shift bibs between rows,
 * insert blank rows, toggle rows valid and check the rows against the runner list from Interface.
 */
package renrozo;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class AffichageChrono
    extends JFrame implements Runnable {
  private BorderLayout m_borderLayout1 = new BorderLayout();
  private JPanel m_barreBouton = new JPanel();
  private JButton m_boutonFerme = new JButton();
  private JScrollPane m_zoneDefilante = new JScrollPane();
  /**
   * The model gets this window because Donnee is an inner class, so the static Tableau needs an
   * enclosing instance to create rows.
   */
  private Tableau m_donnees = new Tableau(this);
  private JTable m_tableau = new JTable(m_donnees);
  private JButton m_boutonInsereLigne = new JButton();
  private JButton m_boutonInvalide = new JButton();
  private JButton m_boutonVerifie = new JButton();
  /**
   * Kept only so the check button can pass it to Tableau.verifie, which asks it for the runner
   * list.
   */
  private Interface m_interface = null;
  private JButton m_boutonInsereDossard = new JButton();
  private JButton m_boutonEnleveDossard = new JButton();

  /**
   * One finish line of the table: m_rang, m_dossard and m_temps are what the user sees and edits,
   * while the Chrono fields keep what the timing file gave for the same position.
   */
  class Donnee {
    /**
     * Rows start valid; only invalid rows are left out of rank numbering, the checks and
     * retourneListeTemps.
     */
    boolean m_valide=true;

    /**
     * Rank among valid rows, written by Tableau.getValueAt whenever column 0 is drawn, so it holds
     * the last displayed rank rather than being kept up to date by edits.
     */
    int m_rang=0;
    long m_dossard=0;
    long m_temps=0;

    /**
     * 1-based position of the record in the timing file; litFichierTemps finds the row to update
     * by this value, and rows made by insereLigne keep 0.
     */
    int m_rangChrono=0;
    long m_dossardChrono=0;
    long m_tempsChrono=0;

    public void setValide(boolean iValide) {
      m_valide=iValide;
    }

    public void setRang(int iRang) {
      m_rang=iRang;
    }

    public void setDossard(long iDossard) {
      m_dossard=iDossard;
    }

    public void setTemps(long iTemps) {
      m_temps=iTemps;
    }

    public void setRangChrono(int iRangChrono) {
      m_rangChrono=iRangChrono;
    }

    public void setDossardChrono(long iDossardChrono) {
      m_dossardChrono=iDossardChrono;
    }

    public void setTempsChrono(long iTempsChrono) {
      m_tempsChrono=iTempsChrono;
    }

    public boolean getValide() {
      return m_valide;
    }

    public int getRang() {
      return m_rang;
    }

    public long getDossard() {
      return m_dossard;
    }

    public long getTemps() {
      return m_temps;
    }

    public int getRangChrono() {
      return m_rangChrono;
    }

    public long getDossardChrono() {
      return m_dossardChrono;
    }

    public long getTempsChrono() {
      return m_tempsChrono;
    }

    /**
     * Maps a column index to its display text; zero or negative numbers show as an empty cell, so
     * a bib of -1 set by the bib shifting methods appears blank.
     */
    public Object prendDonnee(int iColonne) {
      switch(iColonne) {
        case 0://rang
          if(m_rang<=0) return "";
          return String.valueOf(m_rang);
        case 1://dossard
          if(m_dossard<=0) return "";
          return String.valueOf(m_dossard);
        case 2://temps
          if(m_temps<=0) return "";
          // Times are milliseconds, formatted by Globals.convertitTemps.
          return Globals.convertitTemps(m_temps);
        case 3://rang chrono
          if(m_rangChrono<=0) return "";
          return String.valueOf(m_rangChrono);
        case 4://dossard chrono
          if(m_dossardChrono<=0) {
            // Timing-file bibs at or below -999999 mark a rejected entry: exactly -999999 shows no
            // number, and lower values show the bib recovered as -value-1000000, e.g. -1000042
            // gives "42 (invalide)".
            if(m_dossardChrono<=-999999) {
              if(m_dossardChrono==-999999) return "(invalid)";
              return String.valueOf(-m_dossardChrono-1000000)+" (invalide)";
            }
            // Negative values between -999998 and -1 display as an empty cell, like zero.
            return "";
          }
          return String.valueOf(m_dossardChrono);
        case 5://temps chrono
          if(m_tempsChrono<=0) return "";
          return Globals.convertitTemps(m_tempsChrono);
        default:
      }
      // Any column outside 0 to 5 displays "-1".
      return String.valueOf(-1);
    }
  }

  /**
   * Table model over a Vector of Donnee rows; it also loads, saves and checks those rows and fires
   * a full data change after each edit so the JTable redraws.
   */
  static class Tableau
      extends AbstractTableModel {

    final String[] m_nomDeColonnes;
    final Vector m_tableau;

    private final AffichageChrono affichage;
    Tableau(AffichageChrono affichage) {
      this.affichage = affichage;
      m_nomDeColonnes=Globals.NomsColonnes;
      //Initialisation des donnees
      m_tableau = new Vector();
    }

    public int getColumnCount() {
      return m_nomDeColonnes.length;
    }

    public int getRowCount() {
      return m_tableau.size();
    }

    public String getColumnName(int col) {
      return m_nomDeColonnes[col];
    }

    /**
     * Column 0 is computed rather than stored: the rank is one plus the number of valid rows
     * above, e.g. rows valid, invalid, valid give ranks 1, "Invalide", 2.
     */
    public Object getValueAt(int row,int col) {
      Donnee donnee=(Donnee) m_tableau.elementAt(row);
      if(col==0) {//Rang
        if(!donnee.getValide()) return "Invalide";
        int index=1;
        for(int i=0;i<m_tableau.size();i++) {
          if(i==row) {
            Donnee d=(Donnee) m_tableau.elementAt(i);
            // Drawing the cell writes the rank back into the row, which is where verifie's
            // messages and sauvegarde get their rank.
            d.setRang(index);
            return String.valueOf(index);
          }
          Donnee d=(Donnee) m_tableau.elementAt(i);
          if(d.getValide()) index++;
        }
        return "Erreur";
      }
      return donnee.prendDonnee(col);
    }

    public Class getColumnClass(int c) {
      // The class of each column comes from the first row's value.
      return getValueAt(0,c).getClass();
    }

    public boolean isCellEditable(int row,int col) {
      // Only the edited bib and time can be changed; ranks and timing-file values are read-only.
      if(col==1||col==2) {
        return true;
      }
      return false;
    }

    /**
     * The row index is checked against the Vector size before writing; a null bib is ignored.
     */
    public void setValueAt(Object value,int row,int col) {
      try {
        if(col==1) {
          if(value!=null) {
            // A bib that is not a base-10 integer beeps and leaves the row unchanged.
            long dossard=Long.parseLong(value.toString(),10);
            if(row<m_tableau.size()) {
              Donnee donnee=(Donnee) m_tableau.elementAt(row);
              donnee.setDossard(dossard);
            }
          }
        }
      }catch(Exception e) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      if(col==2) {
        Date heure=null;
        try {
          // Parsing in GMT makes getTime the time of day in milliseconds, e.g. "00:01:05 250"
          // gives 65250; the plain "HH:mm:ss" form is tried next.
          SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss SSS");
          formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
          heure=formatter.parse(value.toString());
        }catch(Exception e) {
        }
        if(heure==null) {
          try {
            SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            heure=formatter.parse(value.toString());
          }catch(Exception e) {
            // Text matching neither pattern beeps and leaves the row unchanged.
            Toolkit.getDefaultToolkit().beep();
            return;
          }
        }
        //ok tout est bon
        if(row<m_tableau.size()) {
          Donnee donnee=(Donnee) m_tableau.elementAt(row);
          donnee.setTemps(heure.getTime());
        }
      }
    }

    /**
     * Merges Course/temps.txt into the table: after a header line, each record is a time line then
     * a bib line, and the record's position i is matched against rangChrono.
     */
    void litFichierTemps() {
      String nomFichier;
      InputStream fichier_in;
      BufferedReader fichierInter_in;
      int i;

      nomFichier="Course"+System.getProperty("file.separator")+"temps.txt";
      try {
        File fichier=new File(nomFichier);
        // A missing timing file is no error; the table stays as it is until the next pass.
        if(!fichier.exists()) return;
      }catch(Exception excpt) {
        System.out.println(excpt);
        return;
      }
      try {
        fichier_in=new BufferedInputStream(new FileInputStream(nomFichier));//tampon
        fichierInter_in=new BufferedReader(new InputStreamReader(fichier_in));
        String donnee;
        long temps;
        long dossard;
        // la premiere ligne du fichier est ignoree
        fichierInter_in.readLine();
        boolean modifie=false;
        try {
          i=1;
          while(true) {
            temps=0;
            dossard=0;
            boolean chronoValide=true;
            donnee=fichierInter_in.readLine();
            if(donnee==null) break;
            // A line that is not a number throws, which ends this pass through the outer catch
            // while keeping the records already merged.
            temps=Long.parseLong(donnee);
            //recherche du dossard
            donnee=fichierInter_in.readLine();
            if(donnee==null) break;
            dossard=Long.parseLong(donnee);
            // The same threshold at which prendDonnee shows an invalid timing entry makes the new
            // row start out invalid, with or without a bib.
            if(dossard<=-999999) chronoValide=false;
            int dernierRang=-1;
            for(int j=0;j<m_tableau.size();j++) {
              Donnee elt=(Donnee) m_tableau.elementAt(j);
              dernierRang=elt.getRangChrono();
              if(dernierRang==i) {
                // Only the Chrono fields are refreshed here, so bibs and times the user has edited
                // are never overwritten by a changed timing record.
                if(elt.getTempsChrono()!=temps||elt.getDossardChrono()!=dossard) {
                  elt.setTempsChrono(temps);
                  elt.setDossardChrono(dossard);
                  modifie=true;
                }
              }
            }
            // dernierRang ends as the rangChrono of the last row, so a record is appended only
            // when its position is past that value; an empty table leaves it at -1, so the first
            // record is always appended.
            if(i>dernierRang) {
              Donnee valeur=affichage.new Donnee();
              valeur.setTempsChrono(temps);
              valeur.setDossardChrono(dossard);
              // A new row starts with its editable bib and time copied from the timing record.
              valeur.setTemps(temps);
              valeur.setDossard(dossard);
              valeur.setRangChrono(i);
              valeur.setValide(chronoValide);
              m_tableau.add(valeur);
              modifie=true;
            }
            i++;
          }
        }catch(Exception excpt) {
          System.out.println(excpt);
        }
        // The event is fired only when a row changed, so an unchanged file causes no redraw every
        // second.
        if(modifie) fireTableDataChanged();
        fichierInter_in.close();
      }catch(Exception excpt) {
        System.out.println(excpt);
        return;
      }
    }

//insere une ligne à la ligne specifiee
    void insereLigne(int row) {
      // The blank row is valid with all values zero, so it counts in rank numbering and pushes the
      // rows below down by one.
      m_tableau.add(row,affichage.new Donnee());
      fireTableDataChanged();
    }

    void invalideValide(int iLigne) {
      Donnee donnee=(Donnee) m_tableau.elementAt(iLigne);
      donnee.setValide(!donnee.getValide());
      fireTableDataChanged();
    }

    /**
     * Only valid rows are returned, in table order, with their edited time and bib rather than the
     * timing-file ones.
     */
    Object[] retourneListeTemps() {
      Vector liste=new Vector();
      for(int i=0;i<m_tableau.size();i++) {
        Donnee elt=(Donnee) m_tableau.elementAt(i);
        if(elt.getValide()) {
          liste.add(new TempsDossard(elt.getTemps(),elt.getDossard()));
        }
      }
      return liste.toArray();
    }

    /**
     * Runs four checks in order and stops at the first failure with an error dialog; a success
     * message appears only when all pass.
     */
    void verifie(Interface iInterface) {
      //verification que tous les dossard sont non nuls
      for(int i=0;i<m_tableau.size();i++) {
        Donnee elt=(Donnee) m_tableau.elementAt(i);
        if(elt.getValide()) {
          // Ranks in the messages are those last drawn in column 0.
          if(elt.getDossard()<=0) {
            JOptionPane.showMessageDialog(null,"La ligne "+elt.getRang()+" n'a pas de numero de dossard","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }
      //ordonancement des temps
      if(m_tableau.size()>=1) {
        Donnee elt1=null;
        for(int i=0;i<m_tableau.size();i++) {
          Donnee elt2=(Donnee) m_tableau.elementAt(i);
          if(elt2.getValide()) {
            // Times must not decrease down the valid rows; equal times pass, and invalid rows are
            // skipped between comparisons.
            if(elt1!=null&&elt1.getTemps()>elt2.getTemps()) {
              JOptionPane.showMessageDialog(null,"Temps incorrect ligne "+elt2.getRang(),"Error",JOptionPane.ERROR_MESSAGE);
              return;
            }
            elt1=elt2;
          }
        }
      }
      //verification que les dossards sont uniques
      for(int i=0;i<m_tableau.size();i++) {
        Donnee elt=(Donnee) m_tableau.elementAt(i);
        if(elt.getValide()) {
          // Every pair of valid rows is compared once, so n rows take about n*n/2 comparisons.
          for(int j=i+1;j<m_tableau.size();j++) {
            Donnee autreElt=(Donnee) m_tableau.elementAt(j);
            if(autreElt.getValide()) {
              if(autreElt.getDossard()==elt.getDossard()) {
                JOptionPane.showMessageDialog(null,"Les lignes "+elt.getRang()+" et "+autreElt.getRang()+" ont le meme numero de dossard","Error",JOptionPane.ERROR_MESSAGE);
                return;
              }
            }
          }
        }
      }
      //verification que chaque dossard est valide
      Object[] listeCoureurs=iInterface.retourneListeCoureurs();
      for(int i=0;i<m_tableau.size();i++) {
        Donnee elt=(Donnee) m_tableau.elementAt(i);
        if(elt.getValide()) {
          boolean dossardExiste=false;
          for(int j=0;j<listeCoureurs.length;j++) {
            Coureur coureur=(Coureur) listeCoureurs[j];
            if(elt.getDossard()==coureur.get_dossard()) {
              dossardExiste=true;
              break;
            }
          }
          if(dossardExiste==false) {
            JOptionPane.showMessageDialog(null,"La ligne "+elt.getRang()+" comporte un numero de dossard invalide !!!","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }
      //tout c'est bien passe
      JOptionPane.showMessageDialog(null,"Verification executee avec succes","Termine",JOptionPane.INFORMATION_MESSAGE);
    }

  //insereDossard
    void insereDossard(int iLigne) {
      // Copies bibs one row down, working upward from the end so each value is read before it is
      // overwritten; e.g. bibs 5, 7, 9 with iLigne 1 become 5, -1, 7 and the last bib is lost.
      // Times do not move.
      for(int i=m_tableau.size()-2;i>=iLigne;i--) {
        Donnee donneeN=(Donnee) m_tableau.elementAt(i);
        Donnee donneeNplusUn=(Donnee) m_tableau.elementAt(i+1);
        donneeNplusUn.setDossard(donneeN.getDossard());
      }
      Donnee donneeN=(Donnee) m_tableau.elementAt(iLigne);
      donneeN.setDossard(-1);
      fireTableDataChanged();
    }

    /**
     * Copies bibs one row up from iLigne, dropping the bib at iLigne and blanking the last row;
     * e.g. 5, 7, 9 with iLigne 0 become 7, 9, -1.
     */
    void enleveDossard(int iLigne) {
      Donnee donneeN=(Donnee) m_tableau.elementAt(iLigne);
      // This -1 stays only when iLigne is the last row; otherwise the loop overwrites it with the
      // next bib.
      donneeN.setDossard(-1);
      for(int i=iLigne;i<m_tableau.size()-1;i++) {
        Donnee donneeNplusUn=(Donnee) m_tableau.elementAt(i+1);
        donneeN.setDossard(donneeNplusUn.getDossard());
        donneeN=donneeNplusUn;
      }
      donneeN=(Donnee) m_tableau.elementAt(m_tableau.size()-1);
      donneeN.setDossard(-1);
      fireTableDataChanged();
    }

  /*sauvegarde
  - Course
    - TempsDossard.txt (sauvegarde)
  */
    public boolean sauvegarde() {
      // Writes seven lines per row in the order rang, dossard, temps, rangChrono, dossardChrono,
      // tempsChrono, valide, which is the order litFichier reads back; it returns false when the
      // write fails.
      String nomFichier;
      OutputStream fichier_out;
      PrintStream fichierInter_out;
      Donnee donnee;
      File repertoire=new File("Course");
      if(!repertoire.exists()) repertoire.mkdir();
      nomFichier=repertoire.getAbsolutePath()+System.getProperty("file.separator")+"TempsDossard.txt";
      try {
        File fichier=new File(nomFichier);
        if(fichier.exists()) {
          // The previous save is moved to a .sav file before the new one is written; the result of
          // renameTo is not checked.
          fichier.renameTo(new File(nomFichier+".sav"));
        }
      }catch(Exception excpt) {
        System.out.println(excpt);
      }
      try {
        fichier_out=new BufferedOutputStream(new FileOutputStream(nomFichier));//tampon
        fichierInter_out=new PrintStream(fichier_out);
        for(int i=0;i<m_tableau.size();i++) {
          donnee=(Donnee) m_tableau.elementAt(i);
          fichierInter_out.println(donnee.getRang());
          fichierInter_out.println(donnee.getDossard());
          fichierInter_out.println(donnee.getTemps());

          fichierInter_out.println(donnee.getRangChrono());
          fichierInter_out.println(donnee.getDossardChrono());
          fichierInter_out.println(donnee.getTempsChrono());
          fichierInter_out.println(donnee.getValide());
        }
        fichierInter_out.flush();
        fichierInter_out.close();
        // PrintStream keeps its write errors to itself until asked.
        if(fichierInter_out.checkError()) return false;
      }catch(IOException e) {
        System.out.println(e);
        return false;
      }
      return true;
    }

    /**
     * Reloads a saved table from Course/TempsDossard.txt after the user agrees; answering No
     * deletes the file so the session starts empty.
     */
    void litFichier() {
      String nomFichier;

      nomFichier="Course"+System.getProperty("file.separator")+"TempsDossard.txt";
      try {
        File fichier=new File(nomFichier);
        //existe
        if(fichier.exists()) {
          int option=JOptionPane.showConfirmDialog(null,"Voulez-vous continuer un fichier de temps","Un fichier existe",JOptionPane.YES_NO_OPTION);
          if(option!=JOptionPane.YES_OPTION) {
            fichier.delete();
            return;
          }
        }
      }catch(Exception excpt) {
        System.out.println(excpt);
        return;
      }
      try {
        // When no file exists the open throws and the outer catch just prints it, leaving the
        // table empty.
        InputStream fichier_in=new BufferedInputStream(new FileInputStream(nomFichier));//tampon
        BufferedReader fichierInter_in=new BufferedReader(new InputStreamReader(fichier_in));
        boolean modifie=false;
        try {
          while(true) {
            int rang=0;
            long dossard=0;
            long temps=0;
            int rangChrono=0;
            long dossardChrono=0;
            long tempsChrono=0;
            boolean valide=false;
            String donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            rang=Integer.parseInt(donneeSt);
            //recherche du dossard
            donneeSt=fichierInter_in.readLine();
            // A record cut short at end of file is dropped rather than added with partial values.
            if(donneeSt==null) break;
            dossard=Long.parseLong(donneeSt);
            donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            temps=Long.parseLong(donneeSt);
            donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            rangChrono=Integer.parseInt(donneeSt);
            donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            dossardChrono=Long.parseLong(donneeSt);
            donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            tempsChrono=Long.parseLong(donneeSt);
            donneeSt=fichierInter_in.readLine();
            if(donneeSt==null) break;
            // Only the exact text "true" makes a row valid; anything else loads it as invalid.
            valide=donneeSt.equals("true");

            Donnee valeur=affichage.new Donnee();
            valeur.setRang(rang);
            valeur.setDossard(dossard);
            valeur.setTemps(temps);

            valeur.setRangChrono(rangChrono);
            valeur.setDossardChrono(dossardChrono);
            valeur.setTempsChrono(tempsChrono);

            valeur.setValide(valide);

            m_tableau.add(valeur);
            modifie=true;
          }
        }catch(Exception excpt) {
          System.out.println(excpt);
        }
        if(modifie) fireTableDataChanged();
        fichierInter_in.close();
      }catch(Exception excpt) {
        System.out.println(excpt);
        return;
      }
    }
  }

  /**
   * Loading the saved table before starting the thread means the first reread of temps.txt finds
   * the loaded rows' rangChrono values instead of adding those records again.
   */
  public AffichageChrono(Interface iInterface) {
    try {
      m_interface=iInterface;
      jbInit();
      pack();
      setVisible(true);
      m_donnees.litFichier();
      (new Thread(this)).start();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

//Redefinition methode "postEvent"
  public boolean postEvent(Event evt) {
    return true;
  }

//renvoit la police
  public Font getFont() {
    return Globals.Police;
  }

  /**
   * Lays out the six buttons in a bar at the bottom and the scrolling table in the centre, each
   * button calling the matching method of this window.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(m_borderLayout1);
    m_boutonFerme.setText("Ferme");
    m_boutonFerme.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fermeFenetre(e);
      }
    });
    m_boutonInsereLigne.setText("Insere ligne");
    m_boutonInsereLigne.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        insereLigne(e);
      }
    });
    m_boutonInvalide.setText("Invalide/Valide");
    m_boutonInvalide.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        invalideValide(e);
      }
    });
    m_boutonVerifie.setText("Verifie");
    m_boutonVerifie.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        boutonVerifie(e);
      }
    });
    setTitle("ChronoEditeur");
    m_boutonInsereDossard.setText("Insere dossard");
    m_boutonInsereDossard.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        boutonInsereDossard(e);
      }
    });
    m_boutonEnleveDossard.setText("Enleve dossard");
    m_boutonEnleveDossard.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        boutonEnleveDossard(e);
      }
    });
    getContentPane().add(m_barreBouton,BorderLayout.SOUTH);
    m_barreBouton.add(m_boutonInsereDossard,null);
    m_barreBouton.add(m_boutonEnleveDossard,null);
    m_barreBouton.add(m_boutonInsereLigne,null);
    m_barreBouton.add(m_boutonInvalide,null);
    m_barreBouton.add(m_boutonVerifie,null);
    m_barreBouton.add(m_boutonFerme,null);
    getContentPane().add(m_zoneDefilante,BorderLayout.CENTER);
    m_zoneDefilante.getViewport().add(m_tableau,null);
    }

  /**
   * Only hides the window; the background thread keeps rereading and saving.
   */
  void fermeFenetre(ActionEvent e) {
    hide();
  }

  public void run() {
    System.out.println(Thread.currentThread()+" : d\u00e9but d'ex\u00e9cution...");
    File repertoire=new File("Course");
    // The Course directory is made before the first pass so the periodic save has somewhere to
    // write.
    if(!repertoire.exists()) repertoire.mkdirs();
    try {
      Thread.sleep(1000);//on attend 1 seconde
    }catch(Exception e) {
      System.out.println(e);
    }
    int i=1;
    while(true) {
      try {
        // The timing file is reread every second and the table saved every 30 passes, about every
        // 30 seconds, both in Swing's thread, where the user's edits change the same rows.
        SwingUtilities.invokeAndWait(m_donnees::litFichierTemps);
        if(i==30) {
          // The pass with i equal to 30 saves and resets i to 0, which the increment below turns
          // back to 1, so the 30th pass and every 30th after it save.
          SwingUtilities.invokeAndWait(m_donnees::sauvegarde);
          i=0;
        }
        i++;
        Thread.sleep(1000);//on attend 1 seconde
      }catch(Exception e) {
        System.out.println(e);
      }
    }
  }

  void insereLigne(ActionEvent e) {
    int ligne=m_tableau.getSelectedRow();
    // With no selected row nothing is inserted.
    if(ligne==-1) return;
    m_donnees.insereLigne(ligne);
    try {
      // The same index is selected again, which is now the new blank row.
      m_tableau.setRowSelectionInterval(ligne,ligne);
    }catch(Exception e1) {
    }
  }

  void invalideValide(ActionEvent e) {
    // Each selected row is toggled on its own, each with a full table refresh.
    int[] lignes=m_tableau.getSelectedRows();
    for(int i=0;i<lignes.length;i++) {
      m_donnees.invalideValide(lignes[i]);
    }
    try {
     // With nothing selected lignes is empty, so this throws and the empty catch leaves the
     // selection as it is.
     m_tableau.setRowSelectionInterval(lignes[0],lignes[0]);
    }catch(Exception e1) {
    }
  }

  /**
   * Used by other classes to get the valid finishes as TempsDossard objects.
   */
  Object[] retourneListeTemps() {
    return m_donnees.retourneListeTemps();
  }

  void boutonVerifie(ActionEvent e) {
    m_donnees.verifie(m_interface);
  }

  void boutonInsereDossard(ActionEvent e) {
    int ligne=m_tableau.getSelectedRow();
    // Shifts only when a row is selected, then selects it again since the data change clears the
    // selection.
    if(ligne>=0) {
      m_donnees.insereDossard(ligne);
      try {
       m_tableau.setRowSelectionInterval(ligne,ligne);
      }catch(Exception e1) {
      }
    }
  }

  void boutonEnleveDossard(ActionEvent e) {
    int ligne=m_tableau.getSelectedRow();
    // Same selection handling as boutonInsereDossard, around the upward bib shift.
    if(ligne>=0) {
      m_donnees.enleveDossard(ligne);
      try {
       m_tableau.setRowSelectionInterval(ligne,ligne);
      }catch(Exception e1) {
      }
    }
  }
}
