/*
 * Edits the race's name and length in kilometres in a small form that is built hidden, so the
 * caller has to make it visible. Construction first reads Course/course.txt, whose first line is
 * the name and second the length, and only then builds the fields so they show those values.
 * Accepter parses the length, stores both values, writes them back through sauvegarde and closes
 * the form; retourneLongueur then gives the stored length.
 */
package renrozo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CaracteristiquesCourse extends JFrame {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel m_donnees = new JPanel();
    private GridBagLayout m_gridBagLayout = new GridBagLayout();
    private JLabel m_labelCourse = new JLabel();
    private JTextField m_saisieLongueur = new JTextField();
    private JLabel m_labelLongueur = new JLabel();
    private JTextField m_saisieNomCourse = new JTextField();
    private JPanel m_barreBoutons = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JButton m_boutonAccepter = new JButton();
    /**
     * Defaults used when no race file exists; shared by litFichierCourse, jbInit,
     * actionBoutonAccepter and sauvegarde.
     */
    private String m_description = new String("");
    private float m_longueur = 0;

    public CaracteristiquesCourse() {
        try {
            // Must run before jbInit, whose last two lines copy m_description and m_longueur into
            // the fields.
            litFichierCourse();
            jbInit();
            this.setVisible(false);
            this.pack();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports every AWT 1.0 style event as handled; the Accepter button relies on an
     * ActionListener instead.
     */
    public boolean postEvent(java.awt.Event evt) { return true; }

    public java.awt.Font getFont()
    {
        return Globals.Police;
    }

    private void jbInit() throws Exception {
        m_labelLongueur.setText("Longueur en kilomètres");
        m_labelCourse.setText("Nom de la course");
        m_labelCourse.setHorizontalTextPosition(SwingConstants.LEFT);
        m_labelCourse.setHorizontalAlignment(SwingConstants.LEFT);
        this.getContentPane().setLayout(borderLayout1);
        m_donnees.setLayout(m_gridBagLayout);
        m_barreBoutons.setLayout(flowLayout1);
        m_boutonAccepter.setText("Accepter");
        m_boutonAccepter.addActionListener(
            new java.awt.event.ActionListener()
            { public void actionPerformed(ActionEvent e)
                { actionBoutonAccepter(e); }
            }
        );
        m_saisieNomCourse.setPreferredSize(new Dimension(200, 17));
        this.getContentPane().add(m_donnees, BorderLayout.CENTER);
        // Column 0 holds the labels and column 1 the fields, with the name on row 0 and the length
        // on row 1. The weightx of 3.0 against 1.0 gives the field column three quarters of any
        // extra width.
        m_donnees.add(m_labelCourse,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        m_donnees.add(m_saisieLongueur,
                      new GridBagConstraints(1, 1, 1, 1, 3.0, 1.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        m_donnees.add(m_labelLongueur,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        m_donnees.add(m_saisieNomCourse,
                      new GridBagConstraints(1, 0, 1, 1, 3.0, 1.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.getContentPane().add(m_barreBoutons, BorderLayout.SOUTH);
        m_barreBoutons.add(m_boutonAccepter, null);
        m_saisieNomCourse.setText(m_description);
        // A length of 0 shows as 0.0, the text Float.toString produces.
        m_saisieLongueur.setText(Float.toString(m_longueur));
    }

    /**
     * Float.parseFloat trims surrounding spaces and needs a dot as decimal mark, so 42.195 is
     * accepted while 42,195 or an empty field is refused. On refusal nothing is stored, the form
     * stays open and the field turns yellow. The name field is never checked, so an empty name is
     * saved as is.
     */
    void actionBoutonAccepter(ActionEvent e) {
        float longueur = 0;
        try
        {
            String chaineLongueur = m_saisieLongueur.getText();
            // Throwing here sends a null text down the same refusal path as a parse error.
            if (chaineLongueur == null)
                throw new Exception("");
            longueur = Float.parseFloat(chaineLongueur);
        }
        catch(Exception exp)
        {
            Toolkit.getDefaultToolkit().beep();
            m_saisieLongueur.grabFocus();
            m_saisieLongueur.setBackground(java.awt.Color.yellow);
            return;
        }
        m_description = m_saisieNomCourse.getText();
        m_longueur = longueur;
        // The form closes whatever sauvegarde returns.
        sauvegarde();
        this.dispose();
    }

    void litFichierCourse()
    {
        // A relative path, so the file is looked up under the working directory; sauvegarde writes
        // the same file through an absolute path built from the same folder name.
        String nomFichier = "Course" + System.getProperty("file.separator") + "course.txt";
        try
        {
            File fichier = new File(nomFichier);
            // Pas encore de fichier de course
            if (!fichier.exists())
            {
                // A missing file keeps the defaults: an empty name and 0.
                return;
            }
        }
        catch(Exception excpt)
        {
            System.out.println(excpt);
            return;
        }
        try
        {
            InputStream fichier =
                new BufferedInputStream(new FileInputStream(nomFichier));
            BufferedReader fichierInter = new BufferedReader(new InputStreamReader(fichier));
            // readLine gives null for a missing line. A length line that Float.parseFloat refuses
            // is only printed, keeping the name just read and the previous length.
            m_description = fichierInter.readLine();
            String longueur = fichierInter.readLine();
            if (longueur != null)
                m_longueur = Float.parseFloat(longueur);
            fichierInter.close();
        }
        catch(Exception excpt)
        {
            System.out.println(excpt);
        }
    }

    public boolean sauvegarde()
    {
        // The result of mkdir is not checked; if the folder cannot be made, opening the file below
        // throws and the method returns false.
        File repertoire = new File("Course");
        if (!repertoire.exists())
        {
            repertoire.mkdir();
        }
        String nomFichier = repertoire.getAbsolutePath() +
                            System.getProperty("file.separator") +
                            "course.txt";
        try
        {
            File fichier = new File(nomFichier);
            if (fichier.exists())
            {
                // Only one backup is kept: the previous course.txt becomes course.txt.sav before
                // the new content is written.
                fichier.renameTo(new File(nomFichier + ".sav"));
            }
        }
        catch(Exception excpt)
        {
            System.out.println(excpt);
        }
        try
        {
            OutputStream fichier =
                new BufferedOutputStream(new FileOutputStream(nomFichier));
            PrintStream fichierInter = new PrintStream(fichier);
            fichierInter.println(m_description);
            // Written with Float.toString so that the parseFloat in litFichierCourse reads it
            // back; for example, 10.0 is stored as 10.0.
            fichierInter.println(Float.toString(m_longueur));
            fichierInter.flush();
            fichierInter.close();
            // PrintStream keeps its write errors to itself until asked.
            return !fichierInter.checkError();
        }
        catch(IOException e)
        {
            System.out.println(e);
            return false;
        }
    }

    // Renvoie la longueur de la course en kilomètres
    public float retourneLongueur()
    {
        // 0 until a race file has been read or Accepter has stored a value.
        return m_longueur;
    }
}
