/*
 * Runs a race-registration window: a form for one runner, a list of every runner read from the
 * .cou files in the Course directory, a search box, and buttons and menus that save, delete,
 * number and rank runners. creeCoureurDepuisInterface checks the form fields and turns them into a
 * new Coureur; boutonAjouterCoureur then saves it and inserts it with ajoutCoureurDansListe. The
 * shared field m_coureurSelectionne decides whether the form creates or edits a runner, and which
 * colour the fields get. boutonResultats takes bib times from the chronometer window, writes HTML
 * rankings under Resultats and opens them in two tabbed windows.
 */
package renrozo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The frame is its own Runnable, so run() can poll the Course directory on another thread. It is
 * also the ActionListener of every menu item, and actionPerformed tells the items apart only by
 * their label text.
 */
public class Interface
  extends JFrame
  implements Runnable,
             ActionListener,
             ItemListener {

  /**
   * Created on the first call to verifieChrono and kept for the rest of the session.
   * boutonResultats calls verifieChrono first because it reads the bib times from this window.
   */
  private AffichageChrono m_affichageChrono = null;


  private JScrollPane m_listeNomsPanel = new JScrollPane();
  private JPanel m_coordonnees = new JPanel();
  private GridBagLayout m_gridBagLayout2 = new GridBagLayout();
  private JLabel m_labelNom = new JLabel();
  private GridBagLayout m_gridBagLayout1 = new GridBagLayout();
  private JTextField m_saisieNom = new JTextField();
  private JLabel m_labelPrenom = new JLabel();
  private JTextField m_saisiePrenom = new JTextField();
  private JTextField m_saisieAdresse = new JTextField();
  private JLabel m_labelAdresse = new JLabel();
  private JLabel m_labelClub = new JLabel();
  private JTextField m_saisieClub = new JTextField();
  private JTextField m_saisieVille = new JTextField();
  private JLabel m_labelVille = new JLabel();
  private JMenuBar m_menu = new JMenuBar();
  private JPanel m_course = new JPanel();
  private GridBagLayout m_gridBagLayout3 = new GridBagLayout();
  private TitledBorder m_bordureCoordonnees = new TitledBorder("Coordonnees");
  private TitledBorder m_bordureCourse = new TitledBorder("Course");
  private TitledBorder m_bordureListeNoms =
    new TitledBorder("Liste des participants");
  private TitledBorder m_bordureDateNaissance =
    new TitledBorder("Date de naissance");
  private TitledBorder m_bordureActions = new TitledBorder("Actions");

  private JPanel m_dateNaissance = new JPanel();
  private GridBagLayout m_gridBagLayout4 = new GridBagLayout();
  private JLabel m_labelJour = new JLabel();
  private JTextField m_saisieJour = new JTextField();
  private JLabel m_labelMois = new JLabel();
  private JTextField m_saisieMois = new JTextField();
  private JLabel m_labelAnnee = new JLabel();
  private JTextField m_saisieAnnee = new JTextField();
  private JLabel m_labelCategorie = new JLabel();
  /**
   * The item order comes from Globals.Categories, and index i here is also row i of
   * Globals.ClasseAgeHomme and Globals.ClasseAgeFemme. saisieAnneeTouche selects by that index,
   * and the category checks compare Categories[j] with the age row j that matched.
   */
  private JComboBox m_saisieCategorie =
    new JComboBox<String>(Globals.Categories);
  private JLabel m_labelDossard = new JLabel();
  private JTextField m_saisieDossard = new JTextField();
  private JLabel m_labelTemps = new JLabel();
  private JTextField m_saisieTemps = new JTextField();
  private JMenu m_menuFichier = new JMenu("Fichier");
  private JMenu m_menuActions = new JMenu("Actions");
  private JMenu m_menuTests = new JMenu("Tests");

  private JPanel m_actions = new JPanel();
  private GridBagLayout m_gridBagLayout5 = new GridBagLayout();
  private JButton m_boutonAjouterCoureur = new JButton();
  private JButton m_boutonNouveau = new JButton();
  /**
   * Holds every known runner in the order kept by ajoutCoureurDansListe, which compares toString
   * ignoring case. The search, the status count and all the HTML lists read from this model.
   */
  private DefaultListModel<Coureur> m_listeNoms = new DefaultListModel<Coureur>();
  private JList m_listeNomsJList = new JList<Coureur>(m_listeNoms);
  /**
   * Null means the form describes a new runner; otherwise it is the runner the form edits.
   * afficheCoureur and metCouleursStandards paint the fields with Globals.VertClair when it is set
   * and white when it is null.
   */
  private Coureur m_coureurSelectionne;
  private JButton m_boutonDetruire = new JButton();
  private JButton m_boutonAfficheListe = new JButton();
  private JButton m_boutonQuitter = new JButton();
  private JPanel m_recherche = new JPanel();
  private JTextField m_nomArechercher = new JTextField();
  private GridBagLayout m_gridBagLayout6 = new GridBagLayout();
  private JLabel m_texteRecherche = new JLabel();
  private JLabel m_labelSexe = new JLabel();
  /**
   * Selected means female: creeCoureurDepuisInterface maps selected to set_masculin(false), and
   * saisieSexe relabels the button on each change.
   */
  private JToggleButton m_saisieSexe = new JToggleButton();

  /**
   * Mirrors the Verifie dossard radio menu item, which starts selected. While true, a bib of 0 or
   * text that is not a number rejects the form. While false, the bib is accepted as typed or left
   * unset.
   */
  private boolean m_verifieDossard = true;
  private JButton m_boutonChrono = new JButton();
  private JButton m_boutonResultats = new JButton();
  private JLabel m_status = new JLabel();
  /**
   * One settings window, reused by the menu each time. Its retourneLongueur feeds the
   * average-speed column of the rankings, and a length of 0 prints 0 there instead of a speed.
   */
  private CaracteristiquesCourse m_caracteristiquesCourse = new CaracteristiquesCourse();


  /**
   * Builds and shows the window, then clears the form. Any exception from jbInit is only printed,
   * so the window can stay partly built.
   */
  public Interface() {

    try {
      m_coureurSelectionne = null;
      jbInit();
      afficheCoureur(m_coureurSelectionne);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit()
    throws Exception {

    // Closing the window ends the JVM, as the Quitter button does.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setJMenuBar(m_menu);
    setTitle("RenroZo");

    getContentPane().setLayout(m_gridBagLayout1);
    m_coordonnees.setMinimumSize(new Dimension(10, 100));
    m_coordonnees.setPreferredSize(new Dimension(558, 100));
    m_coordonnees.setLayout(m_gridBagLayout2);
    m_labelNom.setBackground(Color.white);
    m_labelNom.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelNom.setForeground(Color.black);
    m_labelNom.setText("Nom");
    m_listeNomsPanel.setMinimumSize(new Dimension(780, 100));
    m_listeNomsPanel.setPreferredSize(new Dimension(780, 100));
    m_labelPrenom.setText("Prenom");
    m_labelPrenom.setForeground(Color.black);
    m_labelPrenom.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelPrenom.setBackground(Color.white);
    m_labelAdresse.setBackground(Color.white);
    m_labelAdresse.setForeground(Color.black);
    m_labelAdresse.setText("Adresse");
    m_labelClub.setText("Club");
    m_labelClub.setForeground(Color.black);
    m_labelClub.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelClub.setBackground(Color.white);
    m_saisieClub.setEditable(true);
    // Each input field gets a keyPressed listener that calls champSuivant, so Enter walks the form
    // in this order: Nom, Prenom, Ville, Sexe, Club, Jour, Mois, Annee, Categorie, Dossard, then
    // the Ajouter/modifier button. Adresse also points to Ville, but it is disabled below.
    m_saisieClub.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieClubTouche(e);
	}
      }
       );
    m_saisieVille.setEditable(true);
    m_saisieVille.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieVilleTouche(e);
	}
      }
       );
    m_labelVille.setBackground(Color.white);
    m_labelVille.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelVille.setForeground(Color.black);
    m_labelVille.setText("Ville");
    m_menu.setToolTipText("");
    m_course.setLayout(m_gridBagLayout3);
    m_dateNaissance.setLayout(m_gridBagLayout4);
    m_labelJour.setBackground(Color.white);
    m_labelJour.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelJour.setForeground(Color.black);
    m_labelJour.setText("Jour");
    m_labelMois.setText("Mois");
    m_labelMois.setForeground(Color.black);
    m_labelMois.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelMois.setBackground(Color.white);
    m_labelAnnee.setBackground(Color.white);
    m_labelAnnee.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelAnnee.setForeground(Color.black);
    m_labelAnnee.setText("Annee");
    m_saisieAnnee.setMinimumSize(new Dimension(80, 17));
    m_saisieAnnee.setPreferredSize(new Dimension(80, 17));
    m_saisieAnnee.setEditable(true);
    m_saisieAnnee.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieAnneeTouche(e);
	}
      }
       );

    m_labelCategorie.setBackground(Color.white);
    m_labelCategorie.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelCategorie.setForeground(Color.black);
    m_labelCategorie.setText("Categorie");
    m_labelDossard.setText("Dossard");
    m_labelDossard.setForeground(Color.black);
    m_labelDossard.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelDossard.setBackground(Color.white);
    m_labelTemps.setBackground(Color.white);
    m_labelTemps.setFont(new Font("Serif", Font.BOLD, 12));
    m_labelTemps.setForeground(Color.black);
    m_labelTemps.setText("Temps");
    m_actions.setLayout(m_gridBagLayout5);
    // After the add button, keyboard focus wraps back to the name field for the next runner.
    m_boutonAjouterCoureur.setNextFocusableComponent(m_saisieNom);
    m_boutonAjouterCoureur.setHorizontalAlignment(SwingConstants.LEFT);
    m_boutonAjouterCoureur.setText("Ajouter/modifier");
    m_boutonAjouterCoureur.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  boutonAjouterCoureur(e);
	}
      }
       );
    m_boutonNouveau.setText("Nouveau");
    m_boutonNouveau.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  nouveauCoureur(e);
	}
      }
       );
    // Single selection keeps getSelectedValue and getSelectedIndex on one runner, which
    // boutonDetruire and listeNomsClicked depend on.
    m_listeNomsJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Only a mouse click loads a runner into the form. The selection listener below only resets
    // field colours, so moving through the list with the keyboard changes the highlighted row but
    // not the form.
    m_listeNomsJList.addMouseListener
      (new MouseAdapter() {
	public void mouseClicked(MouseEvent e) {
	  listeNomsClicked(e);
	}
      }
       );
    m_listeNomsJList.addListSelectionListener
      (new ListSelectionListener() {
	public void valueChanged(ListSelectionEvent e) {
	  selectionlisteNomsChange(e);
	}
      }
       );
    m_boutonDetruire.setText("Detruire");
    m_boutonDetruire.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  boutonDetruire(e);
	}
      }
       );
    m_boutonAfficheListe.setText("Affiche Liste");
    m_boutonAfficheListe.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  afficheListe(e);
	}
      }
       );
    m_boutonQuitter.setText("Quitter");
    m_boutonQuitter.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  boutonQuitter(e);
	}
      }
       );
    m_nomArechercher.setMinimumSize(new Dimension(150, 30));
    m_nomArechercher.setPreferredSize(new Dimension(150, 30));

    // keyTyped, unlike keyPressed, gives the typed character in getKeyChar. The field text does
    // not yet hold that character when the listener runs, which is why nomArechercher appends it
    // itself.
    m_nomArechercher.addKeyListener
      (new KeyAdapter() {
	public void keyTyped(KeyEvent e) {
	  nomArechercher(e);
	}
      }
       );
    m_recherche.setLayout(m_gridBagLayout6);
    m_texteRecherche.setText("Recherche");
    m_labelSexe.setBackground(Color.white);
    m_labelSexe.setForeground(Color.black);
    m_labelSexe.setText("Sexe");

    m_saisieSexe.setText("Masculin");
    m_saisieSexe.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieSexeTouche(e);
	}
      }
       );
    // Each state change relabels the toggle, so its text always shows the sex it stands for.
    m_saisieSexe.addChangeListener
      (new ChangeListener() {
	public void stateChanged(ChangeEvent evt) {
	  saisieSexe(evt);
	}
      }
       );

    // Alt+F, Alt+A and Alt+T open the three menus.
    m_menuFichier.setMnemonic('F');
    m_menuActions.setMnemonic('A');
    m_menuTests.setMnemonic('T');
    m_boutonChrono.setText("Chronometre");
    m_boutonChrono.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  verifieChrono(e);
	}
      }
       );
    m_saisieMois.setMinimumSize(new Dimension(80, 17));
    m_saisieMois.setNextFocusableComponent(m_saisieAnnee);
    m_saisieMois.setPreferredSize(new Dimension(80, 17));
    m_saisieMois.setEditable(true);
    m_saisieMois.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieMoisTouche(e);
	}
      }
       );
    m_saisieJour.setMinimumSize(new Dimension(80, 17));
    m_saisieJour.setNextFocusableComponent(m_saisieMois);
    m_saisieJour.setPreferredSize(new Dimension(80, 17));
    m_saisieJour.setEditable(true);
    m_saisieJour.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieJourTouche(e);
	}
      }
       );
    m_saisieNom.setNextFocusableComponent(m_saisiePrenom);
    m_saisieNom.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieNomTouche(e);
	}
      }
       );
    m_saisiePrenom.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisiePrenomTouche(e);
	}
      }
       );
    m_saisieAdresse.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieAdresseTouche(e);
	}
      }
       );
    m_saisieCategorie.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieCategorieTouche(e);
	}
      }
       );

    m_saisieDossard.addKeyListener
      (new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  saisieDossardTouche(e);
	}
      }
       );
    m_boutonResultats.setMaximumSize(new Dimension(125, 23));
    m_boutonResultats.setMinimumSize(new Dimension(125, 23));
    m_boutonResultats.setPreferredSize(new Dimension(125, 23));
    m_boutonResultats.setText("Resultats");
    m_boutonResultats.addActionListener
      (new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  boutonResultats(e);
	}
      }
       );
    // The label shows Status until run() writes its first count.
    m_status.setHorizontalAlignment(SwingConstants.LEFT);
    m_status.setHorizontalTextPosition(SwingConstants.CENTER);
    m_status.setText("Status");

    // The address field is disabled here, yet its text is still copied into the runner by
    // creeCoureurDepuisInterface().
    m_saisieAdresse.setEnabled(false);

    m_saisieAdresse.setEditable(false);
    m_saisiePrenom.setNextFocusableComponent(m_saisieVille);

    // Row 0 takes spare height through weighty 0.5. The other rows have weighty 0, so resizing the
    // window grows only the list.
    getContentPane().add
      (m_listeNomsPanel,
       new GridBagConstraints
       (0, 0, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST,
	GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

    // The list scrolls inside the titled scroll pane.
    m_listeNomsPanel.getViewport().add(m_listeNomsJList, null);

    getContentPane().add
      (m_course,
       new GridBagConstraints
       (0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    m_course.add
      (m_labelDossard,
       new GridBagConstraints
       (0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_course.add
      (m_saisieDossard,
       new GridBagConstraints
       (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // ipady adds 200 pixels of internal padding to the height of the details panel.
    getContentPane().add
      (m_coordonnees,
       new GridBagConstraints
       (0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 200));
    m_coordonnees.add
      (m_labelAdresse,
       new GridBagConstraints
       (0, 2, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisieAdresse,
       new GridBagConstraints
       (1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelClub,
       new GridBagConstraints
       (0, 5, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisieClub,
       new GridBagConstraints
       (1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisieVille,
       new GridBagConstraints
       (1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelVille,
       new GridBagConstraints
       (0, 3, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // The birth-date panel spans both columns of row 6 and has its own six-column grid of label
    // and field pairs.
    m_coordonnees.add
      (m_dateNaissance,
       new GridBagConstraints
       (0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_labelJour,
       new GridBagConstraints
       (0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_saisieJour,
       new GridBagConstraints
       (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_labelMois,
       new GridBagConstraints
       (2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_saisieMois,
       new GridBagConstraints
       (3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_labelAnnee,
       new GridBagConstraints
       (4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_dateNaissance.add
      (m_saisieAnnee,
       new GridBagConstraints
       (5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelCategorie,
       new GridBagConstraints
       (0, 7, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisieCategorie,
       new GridBagConstraints
       (1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelNom,
       new GridBagConstraints
       (0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisieNom,
       new GridBagConstraints
       (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelPrenom,
       new GridBagConstraints
       (0, 1, 2, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_saisiePrenom,
       new GridBagConstraints
       (1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    m_coordonnees.add
      (m_labelSexe,
       new GridBagConstraints
       (0, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_course.add
      (m_labelTemps,
       new GridBagConstraints
       (2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    m_course.add
      (m_saisieTemps,
       new GridBagConstraints
       (3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add
      (m_actions,
       new GridBagConstraints
       (0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
	GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The buttons sit left to right by gridx: Ajouter/modifier 0, Nouveau 1, Detruire 2, Affiche
    // Liste 3, Resultats 4, Chronometre 5, Quitter 6.
    m_actions.add
      (m_boutonAjouterCoureur,
       new GridBagConstraints
       (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_actions.add
      (m_boutonNouveau,
       new GridBagConstraints
       (1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_actions.add
      (m_boutonDetruire,
       new GridBagConstraints
       (2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_actions.add
      (m_boutonAfficheListe,
       new GridBagConstraints
       (3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_actions.add
      (m_boutonQuitter,
       new GridBagConstraints
       (6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    m_actions.add
      (m_boutonChrono,
       new GridBagConstraints
       (5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

    m_actions.add(m_boutonResultats,
       new GridBagConstraints
       (4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    m_coordonnees.setBorder(m_bordureCoordonnees);
    m_course.setBorder(m_bordureCourse);
    m_listeNomsPanel.setBorder(m_bordureListeNoms);
    m_dateNaissance.setBorder(m_bordureDateNaissance);
    m_actions.setBorder(m_bordureActions);


    // Every menu item registers this frame as its listener. actionPerformed matches the exact
    // label text, so changing a label here also means changing the string tested there.
    JMenuItem menuActionQuitter = new JMenuItem("Quitter");
    menuActionQuitter.setMnemonic(KeyEvent.VK_Q);

    menuActionQuitter.getAccessibleContext().setAccessibleDescription
      ("Quitte l'application");

    menuActionQuitter.addActionListener(this);
    m_menuFichier.add(menuActionQuitter);

    JMenuItem menuActionCaracteristiques =
      new JMenuItem("Caract\u00E9ristiques de la course");

    menuActionCaracteristiques.setMnemonic(KeyEvent.VK_S);

    menuActionCaracteristiques.getAccessibleContext().setAccessibleDescription
      (
       "Edite les caract\u00E9ristique de la course (nom, longueur)");
    menuActionCaracteristiques.addActionListener(this);
    m_menuActions.add(menuActionCaracteristiques);

    // Starts selected so the menu matches the initial true of m_verifieDossard. actionPerformed
    // copies isSelected into that flag on each click.
    JRadioButtonMenuItem menuActionDossard =
      new JRadioButtonMenuItem("Verifie dossard");

    menuActionDossard.setSelected(true);

    menuActionDossard.setMnemonic(KeyEvent.VK_V);

    menuActionDossard.getAccessibleContext().setAccessibleDescription
      ("Verifie si le dossard a ete correctement saisi");
    menuActionDossard.addActionListener(this);
    m_menuActions.add(menuActionDossard);

    JMenuItem menuActionCategorie = new JMenuItem("Verifie categories");

    menuActionCategorie.setMnemonic(KeyEvent.VK_C);

    menuActionCategorie.getAccessibleContext()
    .setAccessibleDescription
      ("Verifie si les categories ont ete correctement saisies");
    menuActionCategorie.addActionListener(this);
    m_menuActions.add(menuActionCategorie);

    JMenuItem menuActionEnleveDossards = new JMenuItem("Enleve dossards");

    menuActionEnleveDossards.setMnemonic(KeyEvent.VK_E);

    menuActionEnleveDossards.getAccessibleContext()
    .setAccessibleDescription
      ("Enleve les numeros de dossard de tous les participants");
    menuActionEnleveDossards.addActionListener(this);
    m_menuTests.add(menuActionEnleveDossards);

    JMenuItem menuActionAffecteDossards = new JMenuItem("Affecte dossards");

    menuActionAffecteDossards.setMnemonic(KeyEvent.VK_E);

    menuActionAffecteDossards.getAccessibleContext()
    .setAccessibleDescription
      ("Affecte des numeros de dossards a tous les participants");
    menuActionAffecteDossards.addActionListener(this);
    m_menuTests.add(menuActionAffecteDossards);

    m_menu.add(m_menuFichier);
    m_menu.add(m_menuActions);
    m_menu.add(m_menuTests);
    // Row 1 holds the search label, the search field and the status line that run() rewrites on
    // each pass.
    getContentPane().add
      (m_recherche,
       new GridBagConstraints
       (0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    m_recherche.add
      (m_nomArechercher,
       new GridBagConstraints
       (1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    m_recherche.add
      (m_texteRecherche,
       new GridBagConstraints
       (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
    m_recherche.add
      (m_status,
       new GridBagConstraints
       (2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    m_coordonnees.add(m_saisieSexe,
       new GridBagConstraints
       (1, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // Runners are read from disk before the window is shown, so the list is already filled when
    // the window first appears.
    litLesCoureur();

    this.setVisible(true);
    pack();
  }

  /**
   * Fills the form from iCoureur, or clears it when iCoureur is null. The field colour comes from
   * m_coureurSelectionne, not from the argument, so callers set that field before calling.
   */
  void afficheCoureur(Coureur iCoureur) {


    Color couleurChamps = Globals.VertClair;

    if (m_coureurSelectionne == null)
      couleurChamps = Color.white;

    m_saisieAdresse.setBackground(couleurChamps);
    m_saisieCategorie.setBackground(couleurChamps);
    m_saisieClub.setBackground(couleurChamps);
    m_saisieDossard.setBackground(couleurChamps);
    m_saisieSexe.setBackground(couleurChamps);
    m_saisieJour.setBackground(couleurChamps);
    m_saisieMois.setBackground(couleurChamps);
    m_saisieAnnee.setBackground(couleurChamps);
    m_saisieNom.setBackground(couleurChamps);
    m_saisiePrenom.setBackground(couleurChamps);
    m_saisieTemps.setBackground(couleurChamps);
    m_saisieVille.setBackground(couleurChamps);

    if (iCoureur != null) {


      // Null and empty strings both show as an empty field. The club below is handled the same
      // way.
      if (iCoureur.get_adresse() != null && !iCoureur.get_adresse().equals(""))
        m_saisieAdresse.setText(iCoureur.get_adresse());
      else
        m_saisieAdresse.setText("");
      // The category combo is not editable, so a category string that is not among its items
      // leaves the previous selection in place.
      m_saisieCategorie.setSelectedItem(iCoureur.get_categorie());
      if (iCoureur.get_club() != null && !iCoureur.get_club().equals(""))
        m_saisieClub.setText(iCoureur.get_club());
      else
        m_saisieClub.setText("");

      // Numbers are shown with Integer.toString. Each try falls back to an empty field should the
      // getter throw.
      try {
	  m_saisieDossard.setText(Integer.toString(iCoureur.get_dossard()));
      }

      catch (Exception e) {
        m_saisieDossard.setText("");
      }

      // masculin false selects the toggle, which stands for Feminin.
      if (iCoureur.get_masculin() == false)
	  m_saisieSexe.setSelected(true);

      else
	  m_saisieSexe.setSelected(false);

      try {
	  m_saisieJour.setText(Integer.toString(iCoureur.get_jourDeNaissance()));
      }

      catch (Exception e) {
        m_saisieJour.setText("");
      }

      try {
        m_saisieMois.setText(Integer.toString(iCoureur.get_moisDeNaissance()));
      }

      catch (Exception e) {
        m_saisieMois.setText("");
      }

      try {
        m_saisieAnnee.setText(Integer.toString(iCoureur.get_anneeDeNaissance()));
      }
      catch (Exception e) {
        m_saisieAnnee.setText("");
      }

      if (iCoureur.get_nom() != null)
        m_saisieNom.setText(iCoureur.get_nom());
      else
        m_saisieNom.setText("");

      if (iCoureur.get_prenom() != null)
        m_saisiePrenom.setText(iCoureur.get_prenom());
      else
        m_saisiePrenom.setText("");

      // A negative time shows as an empty field. An example is the -1 that boutonResultats sets
      // for runners with no recorded time.
      if (iCoureur.get_temps() >= 0)
        m_saisieTemps.setText(Globals.convertitTemps(iCoureur.get_temps()));
      else
        m_saisieTemps.setText("");

      if (iCoureur.get_ville() != null)
        m_saisieVille.setText(iCoureur.get_ville());
      else
        m_saisieVille.setText("");
    }
    else {

      m_saisieAdresse.setText("");

      // Resets to the first category when the combo has any items.
      if (m_saisieCategorie.getItemCount() > 0)
        m_saisieCategorie.setSelectedIndex(0);
      m_saisieClub.setText("");
      m_saisieDossard.setText("");
      m_saisieJour.setText("");
      m_saisieMois.setText("");
      m_saisieAnnee.setText("");
      m_saisieNom.setText("");
      m_saisiePrenom.setText("");
      m_saisieTemps.setText("");
      m_saisieVille.setText("");
      m_saisieSexe.setSelected(false);
    }
  }

  /**
   * Inserts before the first element whose toString is greater, ignoring case, or appends when
   * there is none. The list stays sorted, and a runner equal to an existing one goes after it. For
   * the list DUPONT, MARTIN, a runner shown as Durand goes to index 1: DUPONT sorts before it and
   * MARTIN after. The scan is linear in the list size.
   */
  void ajoutCoureurDansListe(Coureur iCoureur) {


    boolean insere = false;

    for (int i = 0; i < m_listeNoms.getSize(); i++) {
      Coureur elt = m_listeNoms.elementAt(i);

      if (elt.toString().compareToIgnoreCase(iCoureur.toString()) > 0) {
        m_listeNoms.add(i, iCoureur);
        insere = true;
        break;
      }
    }

    if (!insere)
      m_listeNoms.addElement(iCoureur);
  }

  /**
   * Adds iValeur to the combo unless an item already equals it. A null value is ignored, and a
   * null item in the combo never matches.
   */
  void verifieContenuEtAjoute(JComboBox iCombo, String iValeur) {

    if (iValeur == null)
      return;

    boolean trouve = false;

    int nbElem = iCombo.getItemCount();
    for (int i = 0; i < nbElem; i++) {
      Object obj = iCombo.getItemAt(i);
      if ( (obj != null) && (obj.equals(iValeur))) {
        trouve = true;
        break;
      }
    }

    if (!trouve)
      iCombo.addItem(iValeur);
  }

  /**
   * Reads the form into a new Coureur, checking fields in a fixed order: club, sex, day, month,
   * year, bib, name, first name, town. The first failure beeps, moves focus to that field, paints
   * it yellow and returns null, so later fields are neither checked nor painted. Yellow marks from
   * an earlier failure are reset first by metCouleursStandards.
   */
  Coureur creeCoureurDepuisInterface() {

    metCouleursStandards();
    Coureur coureur = new Coureur();
    // The address is copied as it stands, without any check.
    coureur.set_adresse(m_saisieAdresse.getText());

    if (m_saisieCategorie.getSelectedItem() != null)
      coureur.set_categorie(m_saisieCategorie.getSelectedItem().toString());

    try {
      Object item = m_saisieClub.getText();
      if (item != null)
        coureur.set_club(item.toString());
    }

    catch (Exception e) {

      Toolkit.getDefaultToolkit().beep();
      m_saisieClub.grabFocus();
      m_saisieClub.setBackground(Color.yellow);
      return null;
    }

    if (m_saisieSexe.isSelected())
      coureur.set_masculin(false);

    else
	coureur.set_masculin(true);

    // The day must parse as a base-10 integer between 1 and 31, whatever the month. Empty text
    // fails to parse and is rejected.
    try {
      Object item = m_saisieJour.getText();
      if (item != null) {
        int value = Integer.parseInt(item.toString(), 10);
        if ( (value < 1) || (value > 31))
          throw new Exception("");
        coureur.set_jourDeNaissance(value);
      }
    }

    catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();
      m_saisieJour.grabFocus();
      m_saisieJour.setBackground(Color.yellow);
      return null;
    }

    // The month must parse and lie between 1 and 12. Empty text fails to parse and is rejected
    // like any other bad value.
    try {
      Object item = m_saisieMois.getText();
      int idx = Integer.parseInt(item.toString(), 10);
      if (idx == -1)
        throw new Exception("");
      if (idx < 1 || idx > 12)
        throw new Exception("");
      coureur.set_moisDeNaissance(idx);
    }

    catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();
      m_saisieMois.grabFocus();
      m_saisieMois.setBackground(Color.yellow);
      return null;
    }
    try {
      Object item = m_saisieAnnee.getText();
      if (item != null) {
        int value = Integer.parseInt(item.toString(), 10);
        // Numbers below 100 are widened to the last hundred years: up to the last two digits of
        // the year before the season they fall in the 2000s, above them in the 1900s. In 2026,
        // "85" gives 1985 and "10" gives 2010. The result must then lie between 1900 and the year
        // before the season, the last year of the youngest category.
        if (value < 100) {
          if (value > (Globals.Saison - 1) % 100)
            value = value + 1900;
          else
            value = value + 2000;
        }

        if (value < 1900 || value > Globals.Saison - 1)
          throw new Exception("");

        coureur.set_anneeDeNaissance(value);
      }
    }

    catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();
      m_saisieAnnee.grabFocus();
      m_saisieAnnee.setBackground(Color.yellow);
      return null;
    }


    // With bib checking on, 0 or text that does not parse rejects the form. With it off, the
    // exception is swallowed: text that does not parse leaves the bib at whatever a new Coureur
    // starts with, and 0 is stored as is.
    try {
      Object item = m_saisieDossard.getText();
      if (item != null) {
        int value = Integer.parseInt(item.toString(), 10);

        if (m_verifieDossard && (value == 0))
          throw new Exception("");

        coureur.set_dossard(value);
      }
    }

    catch (Exception e) {
      if (m_verifieDossard) {
        Toolkit.getDefaultToolkit().beep();
        m_saisieDossard.grabFocus();
        m_saisieDossard.setBackground(Color.yellow);
        return null;
      }
    }

    // Name and first name only need to be non-empty, so a field that holds only spaces passes.
    String texte = m_saisieNom.getText();
    if (texte.equals("")) {
      Toolkit.getDefaultToolkit().beep();
      m_saisieNom.grabFocus();
      m_saisieNom.setBackground(Color.yellow);
      return null;
    }
    else
      coureur.set_nom(texte);

    texte = m_saisiePrenom.getText();
    if (texte.equals("")) {
      Toolkit.getDefaultToolkit().beep();
      m_saisiePrenom.grabFocus();

      m_saisiePrenom.setBackground(Color.yellow);
      return null;
    }

    else
      coureur.set_prenom(texte);

    try {
      Object item = m_saisieVille.getText();
      if (item != null)
        coureur.set_ville(item.toString());
    }

    catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();
      m_saisieVille.grabFocus();
      m_saisieVille.setBackground(Color.yellow);
      return null;
    }

    // Reaching this line means every checked field passed.
    return coureur;
  }

  /**
   * Creates the Course directory when it is missing, then reads each file whose name ends in .cou,
   * passing litFichier the bare file name. Each runner read successfully is inserted in order. Any
   * exception is printed and ends the loop, so files after the failing one are not loaded here;
   * run() looks at the directory again on each of its passes.
   */
  void litLesCoureur() {

    File repertoire = new File("Course");

    if (!repertoire.exists())
      repertoire.mkdirs();

    try {
      String[] listeFichierCoureur = repertoire.list();
      for (int i = 0; i < listeFichierCoureur.length; i++) {
        if (listeFichierCoureur[i].endsWith(".cou")) {
          Coureur nouveauCoureur = new Coureur();

          if (nouveauCoureur.litFichier(listeFichierCoureur[i]))
            ajoutCoureurDansListe(nouveauCoureur);
        }
      }
    }
    catch (Exception e) {

      System.out.println(e);
    }
  }

  /**
   * Deletes the selected runner's file and removes the runner from the list. It then selects the
   * row that took its place, or the row before when the last row went, and shows that runner.
   */
  void boutonDetruire(ActionEvent e) {

    if (m_coureurSelectionne == null)
      return;

    m_coureurSelectionne.detruitFichier();

    // The index is read before the removal, because afterwards the deleted row can no longer be
    // asked for.
    int indice = m_listeNomsJList.getSelectedIndex();

    m_listeNoms.removeElement(m_coureurSelectionne);

    try {
      // An index past the end is ignored, not refused, so the last row is capped here.
      m_listeNomsJList.setSelectedIndex(Math.min(indice, m_listeNoms.getSize() - 1));
    }
    catch (Exception exc) {
      // Falls back to the row above should the capped selection throw. A second failure is
      // ignored.
      try {

        m_listeNomsJList.setSelectedIndex(indice - 1);
      }
      catch (Exception e2) {

      }
    }
    // The form follows the selection, so the deleted runner cannot be saved again.
    m_coureurSelectionne = (Coureur)m_listeNomsJList.getSelectedValue();
    afficheCoureur(m_coureurSelectionne);
  }

  /**
   * Clearing the selected runner makes the next Ajouter/modifier create a new runner instead of
   * editing one. The row highlighted in the list stays as it is.
   */
  void nouveauCoureur(ActionEvent e) {

    m_coureurSelectionne = null;
    afficheCoureur(m_coureurSelectionne);
    m_saisieNom.grabFocus();
  }

  /**
   * Two branches run one after the other. With no selected runner, the form becomes a new runner
   * that is saved, inserted and selected. The second branch runs whenever a runner is selected,
   * including right after a creation: the form is read again into a fresh Coureur and copied into
   * the selected one, which is saved again and moved to its sorted place.
   */
  void boutonAjouterCoureur(ActionEvent e) {

    metCouleursStandards();

    if (m_coureurSelectionne == null) {

      Coureur nouveauCoureur = creeCoureurDepuisInterface();

      if (nouveauCoureur == null)
        return;

      // A failed save beeps and stops before the runner enters the list.
      if (!nouveauCoureur.sauvegarde()) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      ajoutCoureurDansListe(nouveauCoureur);


      // From here the new runner is the selected one, so the edit branch below runs for it too.
      m_coureurSelectionne = nouveauCoureur;
      afficheCoureur(m_coureurSelectionne);
      m_listeNomsJList.setSelectedValue(nouveauCoureur, true);
    }

    if (m_coureurSelectionne != null) {

      Coureur nouveauCoureur = creeCoureurDepuisInterface();

      if (nouveauCoureur == null)
        return;

      // The file is deleted while the runner still holds the values it was saved with, before
      // copie() replaces them; it stays only if its archive cannot be written. If sauvegarde()
      // then fails, the old file is already gone and the runner in memory already carries the new
      // values.
      m_coureurSelectionne.detruitFichier();
      m_coureurSelectionne.copie(nouveauCoureur);

      if (!m_coureurSelectionne.sauvegarde()) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      // The edited runner goes back in at its place in the name order.
      m_listeNoms.removeElement(m_coureurSelectionne);
      ajoutCoureurDansListe(m_coureurSelectionne);
      afficheCoureur(m_coureurSelectionne);
      m_listeNomsJList.setSelectedValue(m_coureurSelectionne, true);
    }
    // After a successful save, the search field is cleared and focused, ready for the next name.
    m_nomArechercher.grabFocus();
    m_nomArechercher.setText("");
  }

  /**
   * Waits 10 s, then checks the Course directory once a second, in Swing's thread, for .cou files
   * not yet in the list and refreshes the status line. The loop never ends. An exception only
   * skips the current pass.
   */
  public void run() {

    System.out.println(Thread.currentThread() + " : d\u00e9but d'ex\u00e9cution...");

    File repertoire = new File("Course");

    if (!repertoire.exists())
      repertoire.mkdirs();

    try {
      // Only the first pass waits 10 seconds. An interrupt ends the wait early and is only
      // printed.
      Thread.sleep(10000);
    }
    catch (Exception e) {
      System.out.println(e);
    }

    while (true) {
      try {
        Thread.sleep(1000);
        // Each pass runs in Swing's thread, as the user's adds, deletes and searches do, so the
        // list and the status line are never changed from two threads at once.
        SwingUtilities.invokeAndWait(() -> {
          // The directory is listed again on each pass, so a new file shows up in the list about a
          // second after it appears.
          String[] listeFichierCoureur = repertoire.list();
          for (int i = 0; i < listeFichierCoureur.length; i++)
            if (listeFichierCoureur[i].endsWith(".cou")) {
              boolean trouve = false;
              for (int j = 0; j < m_listeNoms.getSize(); j++) {
                Coureur coureur = m_listeNoms.elementAt(j);

                // A file counts as known when Course, the platform separator and its name equal a
                // listed runner's get_nomFichier, ignoring case. It matches only if Coureur stores
                // its file name in that same form. The inner loop does not stop at a match.
                String nomFichier = ("Course" + System.getProperty("file.separator") +
                                     listeFichierCoureur[i]);

                if (nomFichier.compareToIgnoreCase(coureur.get_nomFichier()) == 0) {
                  trouve = true;
                }
              }

              if (!trouve) {
                Coureur nouveauCoureur = new Coureur();
                if (nouveauCoureur.litFichier(listeFichierCoureur[i]))
                  ajoutCoureurDansListe(nouveauCoureur);
              }
            }
          // Runners with a bib above 0 count as in the race. The status line shows that count next
          // to the list size.
          int nbCoureurAvecDossard = 0;

          for (int j = 0; j < m_listeNoms.getSize(); j++) {
            Coureur coureur = m_listeNoms.elementAt(j);
            if (coureur.get_dossard() > 0)
              nbCoureurAvecDossard++;
          }

          m_status.setText(Integer.toString(m_listeNoms.getSize()) +
			   " coureurs dans la base -- " +
                           nbCoureurAvecDossard + " dans la course");
        });
      }

      catch (Exception e) {
        // Any failure, including one thrown inside the Swing task and wrapped by invokeAndWait, is
        // printed, and the loop goes on with the next pass.
        System.out.println(e);
      }
    }
  }


  /**
   * The frame reports Globals.Police as its font instead of the inherited one.
   */
  public Font getFont() {
    return (Globals.Police);
  }

  /**
   * Writes Resultats/liste_concurents.html, one table row per runner whose bib is above 0, sorted
   * by bib, and opens it in a new results window. The old file is deleted first. A write failure
   * is only printed, and the window still opens with the same file name.
   */
  void afficheListe(ActionEvent e) {

    File repertoire = new File("Resultats");


    if (!repertoire.exists())
      repertoire.mkdir();

    String nomFichier = (
	"Resultats" + System.getProperty("file.separator") +
			 "liste_concurents.html");
    try {
      File ancienFichier = new File(nomFichier);
      if (ancienFichier.exists())
        ancienFichier.delete();
    }

    catch (Exception excpt) {
      System.out.println(excpt);
    }

    try {
      OutputStream fichier = new BufferedOutputStream(new FileOutputStream(
          nomFichier));
      PrintStream fichierInter = new PrintStream(fichier);

      fichierInter.println(
			   "<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">");
      fichierInter.println("<html>");
      fichierInter.println("<head>");
      fichierInter.println("   <meta name=\"GENERATOR\" content=\"Mozilla/4.77 [fr] (X11; U; Linux 2.4.18-6mdksmp i686) [Netscape]\">");
      fichierInter.println("</head>");
      fichierInter.println("<body>");
      // Seven header cells, in the same order as the cells written for each runner below.
      fichierInter.println("<table BORDER=2 BORDER COLS=7 WIDTH=\"100%\" NOSAVE >");
      fichierInter.println("<tr>");
      fichierInter.println(
			   "<td> <center><b>Dossard</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Nom</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Prenom</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Sexe</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Ville</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Club</b></center> </td>");
      fichierInter.println(
			   "<td> <center><b>Categorie</b></center> </td>");
      fichierInter.println("</tr>");

      // Sorting a copy taken with toArray leaves the order of the list model unchanged.
      ComparateurDossards comp = new ComparateurDossards();
      Object[] aCoureur = m_listeNoms.toArray();
      Arrays.sort(aCoureur, comp);
      for (int i = 0; i < aCoureur.length; i++) {
        Coureur elt = (Coureur)aCoureur[i];

        // Runners whose bib is 0 or less are left out of the printed list.
        if (elt.get_dossard() > 0) {
          fichierInter.println("<tr>");

          fichierInter.println(
			       "<td> <center>" +
			       elt.get_dossard() +
			       "</center> </td>");

          fichierInter.println(
			       "<td>" + elt.get_nom() + "</td>");

          fichierInter.println(
			       "<td>" + elt.get_prenom() + "</td>");

	  if (elt.get_masculin())
            fichierInter.println("<td>M</td>");

          else
            fichierInter.println("<td>F</td>");

          fichierInter.println(
			       "<td>" + elt.get_ville() + "</td>");

          fichierInter.println(
			       "<td>" + elt.get_club() + "</td>");
          fichierInter.println(
			       "<td>" + elt.get_categorie() + "</td>");
          fichierInter.println("</tr>");
        }
      }

      fichierInter.println("</table>");
      fichierInter.println("</body>");

      fichierInter.flush();
      fichierInter.close();
    }

    catch (IOException excpt) {

      System.out.println(excpt);
    }


    Resultat resultat = new Resultat(nomFichier, "Liste des coureurs");

    AffichageResultats fenetre = new AffichageResultats("Liste des coureurs");

    fenetre.ajouteOnglet(resultat);
  }

  /**
   * Orders runners by ascending bib, as the difference of the two numbers. Bibs 12 and 5 give 7,
   * so 5 comes first.
   */
  class ComparateurDossards
    implements Comparator {


    public int compare(Object o1, Object o2) {
      Coureur c1 = (Coureur)o1;
      Coureur c2 = (Coureur)o2;

      return c1.get_dossard() - c2.get_dossard();
    }
  }

  /**
   * Orders runners with a time above 0 by ascending time and puts those with 0 or less, such as
   * -1, after them, treating these as equal among themselves. Times 500, -1 and 300 sort to 300,
   * 500, -1. Arrays.sort on objects is stable, so runners without a time keep their incoming
   * order.
   */
  class ComparateurTemps
    implements Comparator {


    public int compare(Object o1, Object o2) {
      Coureur c1 = (Coureur)o1;
      Coureur c2 = (Coureur)o2;

      if (c1.get_temps() <= 0 && c2.get_temps() <= 0)
        return 0;
      if (c1.get_temps() > 0 && c2.get_temps() <= 0)
        return -1;
      if (c1.get_temps() <= 0 && c2.get_temps() > 0)
        return 1;

      return (int) (c1.get_temps() - c2.get_temps());
    }
  }

  /**
   * Ends the JVM at once with status 0. Both the button and the Quitter menu item call it.
   */
  void boutonQuitter(ActionEvent e) {
    System.exit(0);
  }

  /**
   * Handles each character typed in the search box. Tab does nothing. Enter starts a new runner
   * whose name field takes the search text, then moves focus to the first name. Any other
   * character is appended to the current text. The first runner in list order whose name compares
   * at or after that text, ignoring case, is then loaded and selected.
   */
  void nomArechercher(KeyEvent e) {

    switch (e.getKeyChar()) {
      case '\t':
        break;

      case '\n':

        nouveauCoureur(null);
        String nomTape = m_nomArechercher.getText();
        m_saisieNom.setText(nomTape);
        m_saisiePrenom.grabFocus();
        break;

      default:
        // Example: with the text DU and the list DUPONT, MARTIN, DU compares before DUPONT, so
        // DUPONT is chosen. Typing DUPONT exactly also beeps, as an exact match.
        String aChercher = (m_nomArechercher.getText()) + (e.getKeyChar());
        aChercher = aChercher.toUpperCase();

        boolean trouve = false;
        Coureur coureur = null;
        for (int j = 0; j < m_listeNoms.getSize(); j++) {
          coureur = m_listeNoms.elementAt(j);
          if (aChercher.compareToIgnoreCase(coureur.get_nom()) <= 0) {
            trouve = true;
            break;
          }
        }

        if (trouve) {
          m_coureurSelectionne = coureur;
          afficheCoureur(m_coureurSelectionne);
          m_listeNomsJList.setSelectedValue(m_coureurSelectionne, true);
          int indexSelection = m_listeNomsJList.getSelectedIndex();

          // Scrolling to two rows past the match keeps a little of what follows in view.
          m_listeNomsJList.ensureIndexIsVisible(indexSelection + 2);


          if (aChercher.compareToIgnoreCase(coureur.get_nom()) == 0)
            Toolkit.getDefaultToolkit().beep();
        }
    }
  }

  /**
   * Colours are reset while the old selection is still set. afficheCoureur then repaints every
   * field for the clicked runner.
   */
  void listeNomsClicked(MouseEvent e) {

    Object obj = m_listeNomsJList.getSelectedValue();
    if (obj != null) {
      metCouleursStandards();
      m_coureurSelectionne = (Coureur)obj;
      afficheCoureur(m_coureurSelectionne);
      m_listeNomsJList.setSelectedValue(m_coureurSelectionne, true);
      m_saisieNom.grabFocus();
    }
  }

  void selectionlisteNomsChange(ListSelectionEvent e) {
    metCouleursStandards();
  }

  void saisieSexe(ChangeEvent e) {

    if (m_saisieSexe.isSelected() == false)
      m_saisieSexe.setText("Masculin");
    else
      m_saisieSexe.setText("Feminin");
  }

  /**
   * Removes the yellow marks set by creeCoureurDepuisInterface on the club, date, town and bib
   * fields. It uses Globals.VertClair when a runner is selected and white otherwise. The other
   * fields get their colour from afficheCoureur.
   */
  void metCouleursStandards() {

    Color couleurChamps = Globals.VertClair;

    if (m_coureurSelectionne == null)
      couleurChamps = Color.white;

    m_saisieClub.setBackground(couleurChamps);
    m_saisieJour.setBackground(couleurChamps);
    m_saisieMois.setBackground(couleurChamps);
    m_saisieVille.setBackground(couleurChamps);
    m_saisieAnnee.setBackground(couleurChamps);
    m_saisieDossard.setBackground(couleurChamps);
  }

  /**
   * Every source is cast to JMenuItem, since only menu items register this listener. The event is
   * logged, then each branch compares the label text, and each label matches at most one branch.
   */
  public void actionPerformed(ActionEvent e) {

    JMenuItem source = (JMenuItem)e.getSource();
    String s = ("Action event detected.\n" +
		"    Event source: " + source.getText() + " (an instance of " +
		getClassName(source) + ")");

    System.out.println(s + "\n");

    if (source.getText().equals("Quitter"))
      boutonQuitter(null);

    if (source.getText().equals("Verifie dossard"))
      m_verifieDossard = source.isSelected();

    // For each runner, finds the first age class whose birth-year range holds its year, in the
    // men's or women's table by sex, and compares the category at that index. The first mismatch
    // is selected and shown, and the check stops there. A runner whose year fits no class is
    // skipped. nombreErreursCategorie uses the same rule.
    if (source.getText().equals("Verifie categories"))
      for (int i = 0; i < m_listeNoms.size(); i++) {
        Coureur coureur = m_listeNoms.elementAt(i);
        int value = coureur.get_anneeDeNaissance();
        for (int j = 0; j < Globals.ClasseAgeHomme.length; j++) {
          boolean test = false;
          if (coureur.get_masculin()) {
	    if ( (value >= Globals.ClasseAgeHomme[j][0]) &&
		 (value <= Globals.ClasseAgeHomme[j][1])) {
	      test = true;
	    }
	  }

          else {
	    if ( (value >= Globals.ClasseAgeFemme[j][0]) &&
		 (value <= Globals.ClasseAgeFemme[j][1])) {

	      test = true;
	    }
	  }

          if (test) {

            if (!Globals.Categories[j].equals(coureur.get_categorie())) {
              m_coureurSelectionne = coureur;
              afficheCoureur(m_coureurSelectionne);
              m_listeNomsJList.setSelectedValue(m_coureurSelectionne, true);
              return;
            }
            break;
          }
        }
      }

    // Sets every bib to 0 and saves each runner, which also drops them all from the race count and
    // from the printed lists.
    if (source.getText().equals("Enleve dossards"))
      for (int i = 0; i < m_listeNoms.size(); i++) {
        Coureur coureur = m_listeNoms.elementAt(i);
        coureur.set_dossard(0);
        coureur.sauvegarde();
      }

    // Numbers from the end, so the first row in list order gets the largest bib. With three
    // runners, index 2 gets 1, index 1 gets 2 and index 0 gets 3. Each runner is saved with its
    // new bib.
    if (source.getText().equals("Affecte dossards"))
      for (int i = m_listeNoms.size() - 1; i >= 0; i--) {
        Coureur coureur = m_listeNoms.elementAt(i);
        coureur.set_dossard(m_listeNoms.size() - i);
        coureur.sauvegarde();
      }

    // Brings back the course settings window, restoring it when it is minimized.
    if (source.getText().equals("Caract\u00E9ristiques de la course")) {
      m_caracteristiquesCourse.setVisible(true);
      m_caracteristiquesCourse.setState(Frame.NORMAL);
    }
  }

  /**
   * Only prints the item event; it changes no state.
   */
  public void itemStateChanged(ItemEvent e) {

    JMenuItem source = (JMenuItem)e.getSource();
    String s = ("Item event detected.\n" +
		"    Event source: " + source.getText() + " (an instance of " +
		getClassName(source) + ")" + "\n" +
		"    New state: " +
		((e.getStateChange() == ItemEvent.SELECTED) ? "selected" :
		 "unselected"));
    System.out.println(s + "\n");
  }

  /**
   * Drops the package part of the class name, so javax.swing.JMenuItem gives JMenuItem. With no
   * dot, lastIndexOf gives -1 and the whole name is kept.
   */
  protected String getClassName(Object o) {
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex + 1);
  }

  /**
   * Creates the chronometer window on first use, passing it this frame. Later calls show the same
   * window, bring it to the front and restore it when it is minimized.
   */
  void verifieChrono(ActionEvent e) {

    if (m_affichageChrono == null) {
      m_affichageChrono = new AffichageChrono(this);
    }
    else {
      m_affichageChrono.show();
      m_affichageChrono.toFront();
      m_affichageChrono.setState(Frame.NORMAL);
    }
  }

  /**
   * Hands each key event to the frame's own key processing; on Enter it then moves focus to obj.
   * The saisie...Touche handlers below only choose obj, and so set the Enter order across the
   * form.
   */
  void champSuivant(JComponent obj, KeyEvent e) {

    switch (e.getKeyChar()) {
      case '\n':
        super.processKeyEvent(e);
        obj.grabFocus();
        break;

      default:
        super.processKeyEvent(e);
        break;
    }
  }

  void saisieNomTouche(KeyEvent e) {
    champSuivant(m_saisiePrenom, e);
  }

  void saisiePrenomTouche(KeyEvent e) {
    champSuivant(m_saisieVille, e);
  }

  void saisieAdresseTouche(KeyEvent e) {
    champSuivant(m_saisieVille, e);
  }

  void saisieVilleTouche(KeyEvent e) {
    champSuivant(m_saisieSexe, e);
  }

  void saisieSexeTouche(KeyEvent e) {
    champSuivant(m_saisieClub, e);
  }

  void saisieClubTouche(KeyEvent e) {
    champSuivant(m_saisieJour, e);
  }

  void saisieJourTouche(KeyEvent e) {
    champSuivant(m_saisieMois, e);
  }

  void saisieMoisTouche(KeyEvent e) {
    champSuivant(m_saisieAnnee, e);
  }

  /**
   * Enter first moves focus to the category, then checks the year. A bad year beeps, sends focus
   * back to the year and paints it yellow. A good year selects the category whose age range holds
   * it, in the men's or women's table by the toggle, and moves focus on to the bib. The loop does
   * not stop at a match, so if ranges overlap, the last matching class wins. The field text is not
   * rewritten, so 85 stays 85.
   */
  void saisieAnneeTouche(KeyEvent e) {

    champSuivant(m_saisieCategorie, e);

    int value;

    if (e.getKeyChar() == '\n') {
      try {
        Object item = m_saisieAnnee.getText();
        if (item == null)
          return;
        value = Integer.parseInt(item.toString(), 10);
        // Same widening and range as in creeCoureurDepuisInterface: in 2026, "85" gives 1985, "10"
        // gives 2010, and anything outside 1900 to 2025 is refused.
        if (value < 100) {
          if (value > (Globals.Saison - 1) % 100)
            value = value + 1900;
          else
            value = value + 2000;
        }

        if (value < 1900 || value > Globals.Saison - 1)
          throw new Exception("");
      }

      catch (Exception excp) {
        Toolkit.getDefaultToolkit().beep();
        m_saisieAnnee.grabFocus();
        m_saisieAnnee.setBackground(Color.yellow);
        return;
      }

      for (int i = 0; i < Globals.ClasseAgeHomme.length; i++) {
        boolean test = false;
	if (m_saisieSexe.isSelected() == false) {
	  if ( (value >= Globals.ClasseAgeHomme[i][0]) &&
	      (value <= Globals.ClasseAgeHomme[i][1])) {
	    test = true;
	  }
	}

        else {
	  if ( (value >= Globals.ClasseAgeFemme[i][0]) &&
	      (value <= Globals.ClasseAgeFemme[i][1])) {

	    test = true;
	  }
	}

        if (test) {
          m_saisieCategorie.setSelectedIndex(i);
          m_saisieDossard.grabFocus();
        }
      }
    }
  }

  void saisieCategorieTouche(KeyEvent e) {

    champSuivant(m_saisieDossard, e);
  }

  void saisieDossardTouche(KeyEvent e) {
    champSuivant(m_boutonAjouterCoureur, e);
  }

  /**
   * Builds the result pages. The chronometer window is created first when needed, since the times
   * come from it. If categories do not match, the user is asked to confirm, and any answer but Yes
   * stops here. Two windows, one for men and one for women, then each get a scratch tab, one tab
   * per category and a top-three tab.
   */
  void boutonResultats(ActionEvent e) {

    if (m_affichageChrono == null)
      verifieChrono(null);

    int nbErreurs = nombreErreursCategorie();
    if (nbErreurs > 0) {
      String message;

      if (nbErreurs == 1)
        message = "un coureur a";
      else
        message = Integer.toString(nbErreurs) + " coureurs ont";
      // A null parent centres the dialog on the screen. Closing the dialog returns neither answer,
      // so it also stops here.
      if ( (JOptionPane.showConfirmDialog(null,
					  message +
					  " une mauvaise categorie, voulez vous continuer ?",
					  "Mauvaise categories",
					  JOptionPane.YES_NO_OPTION)) !=
	  JOptionPane.YES_OPTION)
      {

        return;
      }
    }

    // Each element is read below as a TempsDossard that gives a bib and a time.
    Object[] resultats = m_affichageChrono.retourneListeTemps();

    Object[] aCoureur = m_listeNoms.toArray();

    for (int i = 0; i < aCoureur.length; i++) {
      Coureur coureur = (Coureur)aCoureur[i];
      // Times from an earlier run are cleared first, so a runner whose bib has no recorded time
      // now does not keep an old one.
      coureur.set_temps(-1);
    }

    // For each recorded time, the inner loop stops at the first runner with that bib. If two
    // runners share a bib, only the first in list order gets the time.
    for (int i = 0; i < resultats.length; i++) {
      int indexCoureur = -1;
      for (int j = 0; j < aCoureur.length; j++)
        if ( ( (Coureur)aCoureur[j]).get_dossard() ==
	    ( (TempsDossard)resultats[i]).getDossard()) {

          Coureur coureur = (Coureur)aCoureur[j];

          coureur.set_temps( ( (TempsDossard)resultats[i]).getTemps());
          break;
        }
    }

    AffichageResultats fenetreH = new AffichageResultats("Affichage resultats hommes");
    AffichageResultats fenetreF = new AffichageResultats("Affichage resultats femmes");


    // The scratch list holds every runner with a bib above 0, of both sexes. It is written once,
    // with a category column, and both windows open the same file.
    DefaultListModel listeScratch = new DefaultListModel<Coureur>();
    for (int i = 0; i < m_listeNoms.getSize(); i++) {
      Coureur coureur = m_listeNoms.elementAt(i);
      if (coureur.get_dossard() > 0)
        listeScratch.addElement(coureur);
    }

    String nomFichierScratch = creeListeResultats("ResulatsScratch.html",
            "Scratch", listeScratch, true );
    if (nomFichierScratch != null) {
        Resultat resultatFenetreHomme = new Resultat(nomFichierScratch, "Scratch");
        Resultat resultatFenetreFemme = new Resultat(nomFichierScratch, "Scratch");
        fenetreH.ajouteOnglet(resultatFenetreHomme);
        fenetreF.ajouteOnglet(resultatFenetreFemme);
    }

    // Each category adds one men's tab to fenetreH and one women's tab to fenetreF.
    for (int i = 0; i < Globals.Categories.length; i++) {

        triSelonCategorie(Globals.Categories[i], fenetreH, true);
        triSelonCategorie(Globals.Categories[i], fenetreF, false);
    }

      // creeListeMeilleursResultats takes iFemme, so false selects men and true selects women.
      String nomFichierMeilleurH = creeListeMeilleursResultats("MeilleursH.html", false);
      if (nomFichierMeilleurH != null) {
          Resultat fenetre3MeilleursHomme = new Resultat(nomFichierMeilleurH, "3 meilleurs Hommes");

          fenetreH.ajouteOnglet(fenetre3MeilleursHomme);
      }


      String nomFichierMeilleurF = creeListeMeilleursResultats("MeilleuresF.html", true);
      if (nomFichierMeilleurF != null) {
          Resultat fenetre3MeilleursFemme = new Resultat(nomFichierMeilleurF, "3 meilleures Femmes");

          fenetreF.ajouteOnglet(fenetre3MeilleursFemme);
      }

  }

  /**
   * Collects the runners of iCategorie who have a bib above 0 and the given sex, writes their
   * ranking without a category column and adds it as a tab to iFenetre. No tab is added when the
   * write fails. The file name joins Resulats, the category and H or F.
   */
  void triSelonCategorie(String iCategorie, AffichageResultats iFenetre, boolean iMasculin) {


    DefaultListModel liste = new DefaultListModel<Coureur>();

    for (int i = 0; i < m_listeNoms.getSize(); i++) {
      Coureur coureur = m_listeNoms.elementAt(i);
      if (coureur.get_categorie().equals(iCategorie))
        if (coureur.get_dossard() > 0)
            if ( coureur.get_masculin() == iMasculin )
                liste.addElement(coureur);
    }

    String nomFichier = null;
    if ( iMasculin )
        nomFichier = creeListeResultats("Resulats" + iCategorie +
                                                 "H.html", iCategorie + " Hommes", liste, false);
    else
        nomFichier = creeListeResultats("Resulats" + iCategorie +
                                                 "F.html", iCategorie + " Femmes", liste, false);


  if (nomFichier != null) {
        Resultat resultat = new Resultat(nomFichier,
            "Classement " + iCategorie);

    iFenetre.ajouteOnglet(resultat);
    }
  }

  /**
   * Writes one ranking page to Resultats and returns its path, or null when the file cannot be
   * written. Spaces in iNomFichier become underscores, so X Y.html becomes X_Y.html.
   * iAvecCategorie adds a column with each runner's category followed by H or F. Rows are sorted
   * with ComparateurTemps, so runners without a time come last with an empty time cell.
   */
  String creeListeResultats(String iNomFichier, String iCategorie,
          DefaultListModel iDonnees, boolean iAvecCategorie ) {


    File repertoire = new File("Resultats");
    if (!repertoire.exists())
      repertoire.mkdir();
    String nomFichier = ("Resultats" + System.getProperty("file.separator") +
                         iNomFichier.replace(' ', '_'));

    try {
      File ancienFichier = new File(nomFichier);
      if (ancienFichier.exists())
        ancienFichier.delete();
    }

    catch (Exception excpt) {
      System.out.println(excpt);
    }

    try {

      OutputStream fichier = new BufferedOutputStream(new FileOutputStream(nomFichier));
      PrintStream fichierInter = new PrintStream(fichier);

      fichierInter.println(
			   "<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">");
      fichierInter.println("<html>");
      fichierInter.println("<head>");
      fichierInter.println("   <meta name=\"GENERATOR\" content=\"Mozilla/4.77 [fr] (X11; U; Linux 2.4.18-6mdksmp i686) [Netscape]\">");
      fichierInter.println("</head>");
      fichierInter.println("<body>");

      // iCategorie here is the title passed by the caller, such as Scratch or a category followed
      // by Hommes or Femmes.
      fichierInter.println("<h1>Classement " + iCategorie + "</h1>");
      if ( iAvecCategorie )
        fichierInter.println("<table BORDER=2 BORDER COLS=7 WIDTH=\"100%\" NOSAVE >");
      else
        fichierInter.println("<table BORDER=2 BORDER COLS=6 WIDTH=\"100%\" NOSAVE >");
      fichierInter.println("<tr>");
      fichierInter.println(
			   "<td> <center><b>No</b></center> </td>");

      fichierInter.println(
                           "<td> <center><b>Temps</b></center> </td>");
      if ( iAvecCategorie )
        fichierInter.println(
                               "<td> <center><b>Categorie</b></center> </td>");
      fichierInter.println(
                           "<td> <center><b>Dossard</b></center> </td>");
      fichierInter.println(
                           "<td> <center><b>Nom/Prenom</b></center> </td>");
      fichierInter.println(
                           "<td> <center><b>Ville(Club)</b></center> </td>");
      fichierInter.println("<td> <center><b>Vitesse Moy.</b></center> </td>");
      fichierInter.println("</tr>");

      ComparateurTemps comp = new ComparateurTemps();
      Object[] aCoureur = iDonnees.toArray();
      Arrays.sort(aCoureur, comp);

      for (int i = 0; i < aCoureur.length; i++) {

          Coureur elt = (Coureur)aCoureur[i];

          if (elt.get_dossard() > 0) {
            fichierInter.println("<tr>");

            // The rank is the position after sorting. Runners without a time still get numbers,
            // after the timed ones.
            fichierInter.println(
                       "<td> <center>" + (i + 1) + "</center> </td>");

            if (elt.get_temps() <= 0)
            fichierInter.println(
                       "<td> <center></center> </td>");
            else
                fichierInter.println(
                                   "<td> <center>" +
                                   Globals.convertitTempsSimple(elt.get_temps()) +
                                   "</center> </td>");

            if ( iAvecCategorie ) {
                if ( elt.get_masculin() )
                    fichierInter.println(
                        "<td> <center><b>" + elt.get_categorie() + " H</b></center> </td>");

                else
                    fichierInter.println("<td> <center><b>" + elt.get_categorie() + " F</b></center> </td>");

            }

            fichierInter.println(
                       "<td> <center>" + elt.get_dossard() + "</center> </td>");

            fichierInter.println(
                       "<td>" + elt.get_nom() + " " + elt.get_prenom() +
                       "</td>");

            fichierInter.println(
                       "<td>" + elt.get_ville() + " " + elt.get_club() +
                       "</td>");


            // Average speed is the length times 1000, divided by the time, then scaled by 36000.
            // Adding 0.5, truncating to an integer and dividing by 10 keeps one decimal, rounded
            // to nearest. A length of 0 or a time of -1 prints 0.
            if ((m_caracteristiquesCourse.retourneLongueur() != 0) &&
            (elt.get_temps() != -1))
                fichierInter.println("<td>" + ((int)( (m_caracteristiquesCourse.retourneLongueur() * 1000) /
                (elt.get_temps()) * 36000 + 0.5) / 10.) + "</td>");

            else

                fichierInter.println("<td> 0 </td>");
            fichierInter.println("</tr>");
          }
	}

      fichierInter.println("</table>");
      fichierInter.println("</body>");

      fichierInter.flush();
      fichierInter.close();
    }

    catch (IOException excpt) {
      System.out.println(excpt);
      return null;
    }


    return (nomFichier);
  }

  /**
   * Writes one page with a section per category that lists up to three of the fastest timed
   * runners of the chosen sex. iFemme true keeps runners whose masculin is false, and false keeps
   * men. Runners also need a bib above 0. Returns the path, or null when the file cannot be
   * written.
   */
  String creeListeMeilleursResultats(String iNomFichier, boolean iFemme) {

    File repertoire = new File("Resultats");
    if (!repertoire.exists())
      repertoire.mkdir();
    String nomFichier = ("Resultats" + System.getProperty("file.separator") +
                         iNomFichier.replace(' ', '_'));
    try {
      File ancienFichier = new File(nomFichier);
      if (ancienFichier.exists())
        ancienFichier.delete();
    }
    catch (Exception excpt) {
      System.out.println(excpt);
    }

    try {
      OutputStream fichier = new BufferedOutputStream(new FileOutputStream(nomFichier));
      PrintStream fichierInter = new PrintStream(fichier);
      fichierInter.println("<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">");
      fichierInter.println("<html>");
      fichierInter.println("<head>");
      fichierInter.println("   <meta name=\"GENERATOR\" content=\"Mozilla/4.77 [fr] (X11; U; Linux 2.4.18-6mdksmp i686) [Netscape]\">");
      fichierInter.println("</head>");
      fichierInter.println("<body>");

      if ( iFemme )
        fichierInter.println("<h1>Classement des 3 premiers de la categorie Femme</h1>");

      else
        fichierInter.println("<h1>Classement des 3 premiers de la categorie Homme</h1>");

      for (int k = 0; k < Globals.Categories.length; k++) {

        fichierInter.println(
			   "<h2>" + Globals.Categories[k] + "</h2>");

        fichierInter.println("<table BORDER=2 BORDER COLS=6 WIDTH=\"100%\" NOSAVE >");
        fichierInter.println("<tr>");
        fichierInter.println(
			   "<td> <center><b>No</b></center> </td>");
        fichierInter.println(
                           "<td> <center><b>Temps</b></center> </td>");
        fichierInter.println(
                           "<td> <center><b>Dossard</b></center> </td>");
        fichierInter.println(
                           "<td> <center><b>Nom/Prenom</b></center> </td>");
        fichierInter.println(
                           "<td> <center><b>Ville(Club)</b></center> </td>");
        fichierInter.println("<td> <center><b>Vitesse Moy.</b></center> </td>");
        fichierInter.println("</tr>");

      DefaultListModel liste = new DefaultListModel<Coureur>();

        for (int i = 0; i < m_listeNoms.getSize(); i++) {
          Coureur coureur = m_listeNoms.elementAt(i);

          if (coureur.get_dossard() > 0) {
            if ( coureur.get_masculin() != iFemme )
              if ( coureur.get_categorie().equals(Globals.Categories[k]) )
                liste.addElement(coureur);
          }
        }

        ComparateurTemps comp = new ComparateurTemps();
        Object[] aCoureur = liste.toArray();
        Arrays.sort(aCoureur, comp);
        int nbCoureurs = aCoureur.length;

        // Only the first three after sorting are looked at. Runners without a time sort last and
        // are skipped below, so a category with fewer than three timed runners prints fewer rows,
        // possibly an empty table.
        if (nbCoureurs > 3)
          nbCoureurs = 3;

        for (int i = 0; i < nbCoureurs; i++) {
          Coureur elt = (Coureur)aCoureur[i];
          if (elt.get_dossard() > 0) {
            if (elt.get_temps()>0) {
              fichierInter.println("<tr>");

              fichierInter.println(
          	                   "<td> <center>" + (i + 1) + "</center> </td>");

              if (elt.get_temps() <= 0)
              fichierInter.println(
                         "<td> <center></center> </td>");
              else
                  fichierInter.println(
                                     "<td> <center>" +
                                     Globals.convertitTempsSimple(
                  elt.get_temps()) +
                                     "</center> </td>");

              fichierInter.println(
                         "<td> <center>" + elt.get_dossard() + "</center> </td>");

              fichierInter.println(
                         "<td>" + elt.get_nom() + " " + elt.get_prenom() +
                         "</td>");

              fichierInter.println(
                         "<td>" + elt.get_ville() + " " + elt.get_club() +
                         "</td>");


              if ((m_caracteristiquesCourse.retourneLongueur() != 0) &&
              (elt.get_temps() != -1))
                  fichierInter.println("<td>" + ((int)( (m_caracteristiquesCourse.retourneLongueur() * 1000) /
                  (elt.get_temps()) * 36000 + 0.5) / 10.) + "</td>");

              else

                  fichierInter.println("<td> 0 </td>");
            fichierInter.println("</tr>");
            }
          }
        }

        fichierInter.println("</table>");
      }

      fichierInter.println("</body>");
      fichierInter.flush();
      fichierInter.close();
    }

    catch (IOException excpt) {
      System.out.println(excpt);
      return null;
    }

    return (nomFichier);
  }

  /**
   * Returns a new array of the runners in list order. Later changes to the list do not alter it.
   */
  Object[] retourneListeCoureurs() {
    return m_listeNoms.toArray();
  }

  /**
   * Counts runners whose category differs from the one their birth year and sex point to, using
   * the same first-matching age class rule as the Verifie categories menu item. A runner whose
   * year fits no class is not counted. boutonResultats uses the count to ask for confirmation.
   */
  int nombreErreursCategorie() {

    int nbErreurs = 0;
    for (int i = 0; i < m_listeNoms.size(); i++) {
      Coureur coureur = m_listeNoms.elementAt(i);
      int value = coureur.get_anneeDeNaissance();
      for (int j = 0; j < Globals.ClasseAgeHomme.length; j++) {

        boolean test = false;
        if (coureur.get_masculin()) {
          if ( (value >= Globals.ClasseAgeHomme[j][0]) &&
              (value <= Globals.ClasseAgeHomme[j][1])) {
            test = true;
          }
        }
        else {
          if ( (value >= Globals.ClasseAgeFemme[j][0]) &&
              (value <= Globals.ClasseAgeFemme[j][1])) {

            test = true;
          }
        }

        if (test) {
          if (!Globals.Categories[j].equals(coureur.get_categorie()))
            nbErreurs++;
          break;
        }
      }
    }

    return nbErreurs;
  }
}
