package chronometre;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Chronometre extends JFrame implements Runnable, ActionListener 
{
	private boolean m_chronometreDemarre = false;
	private long 		m_heureDemarrage = 0;

	// Liste dans laquelle sont enregistres les temps associes a des dossards
	private DefaultListModel m_listeTemps = new DefaultListModel();
  private JPanel contentPane;
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenuFile = new JMenu();
  private JMenuItem jMenuFileExit = new JMenuItem();
  private JMenu jMenuHelp = new JMenu();
  private JMenuItem jMenuHelpAbout = new JMenuItem();
  private JToolBar jToolBar = new JToolBar();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private ImageIcon image1;
  private ImageIcon image2;
  private ImageIcon image3;
  private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel m_fenetre = new JPanel();
	private GridBagLayout m_gridBagLayout1 = new GridBagLayout();
	private JTextField m_affichageTemps = new JTextField();
	private JButton m_chronoMetre = new JButton();

	private JScrollPane m_fenetreDefilante = new JScrollPane();
	private JList m_listeDesTemps = new JList(m_listeTemps);

	private JTextField m_dossard = new JTextField();

	private long m_nbTemps;

  //Construct the frame
  public Chronometre() 
	{
    // Without this mask, processWindowEvent would not receive the window closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try 
		{
			m_nbTemps = 0;
      jbInit();
      pack();
			litFichier();
			// After a restore, the label must match the state, so the next press records a time
			// instead of starting over.
			if( m_chronometreDemarre )
				m_chronoMetre.setText("Prend chrono");
      setVisible(true);
    }
    catch(Exception e) 
		{
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  
	{
    image1 = new ImageIcon(chronometre.Chronometre.class.getResource("openFile.gif"));
    image2 = new ImageIcon(chronometre.Chronometre.class.getResource("closeFile.gif"));
    image3 = new ImageIcon(chronometre.Chronometre.class.getResource("help.gif"));
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Chronometre");
    jMenuFile.setText("Fichier");
    jMenuFileExit.setText("Quitter");
    jMenuFileExit.addActionListener(new ActionListener()
		{
      public void actionPerformed(ActionEvent e) 
			{
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Aide");
    jMenuHelpAbout.setText("A propos");
    jMenuHelpAbout.addActionListener(new ActionListener()
		{
      public void actionPerformed(ActionEvent e) 
			{
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jButton1.setIcon(image1);
    jButton1.setToolTipText("Ouvrir un fichier");
    jButton2.setIcon(image2);
    jButton2.setToolTipText("Fermer le fichier");
    jButton3.setIcon(image3);
    jButton3.setToolTipText("Aide");
		m_fenetre.setLayout(m_gridBagLayout1);
		m_chronoMetre.setMinimumSize(new Dimension(300, 50));
		m_chronoMetre.setPreferredSize(new Dimension(300, 50));
		m_chronoMetre.setText("Demarre");
		m_chronoMetre.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent e) { chronoMetreSaisie(e); }
		});
		m_chronoMetre.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) { chronoMetre(e); }
		});
		m_affichageTemps.setBackground(Color.black);
		m_affichageTemps.setFont(new Font("Dialog", Font.PLAIN, 32));
		m_affichageTemps.setForeground(Color.red);
		m_affichageTemps.setRequestFocusEnabled(false);
		m_affichageTemps.setHorizontalAlignment(SwingConstants.CENTER);
		jToolBar.setEnabled(true);
		jToolBar.setAlignmentX((float) 0.0);
		jToolBar.setAlignmentY((float) 0.0);
		m_listeDesTemps.setRequestFocusEnabled(false);
		m_listeDesTemps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_listeDesTemps.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) { afficheMenuListe(e); }
		});
    jToolBar.add(jButton1);
    jToolBar.add(jButton2);
    jToolBar.add(jButton3);
    contentPane.add(m_fenetre, BorderLayout.CENTER);
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
		m_fenetre.add(m_affichageTemps,
									new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
																				,GridBagConstraints.NORTH
																				,GridBagConstraints.BOTH
																				,new Insets(5, 5, 5, 5), 0, 0));
		m_fenetre.add(m_chronoMetre,
									new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
																				,GridBagConstraints.SOUTH
																				,GridBagConstraints.BOTH
																				,new Insets(5, 5, 5, 5), 0, 0));
		m_fenetre.add(m_fenetreDefilante,
									new GridBagConstraints(0, 1, 1, 1, 1.0, 3.0
																				,GridBagConstraints.CENTER
																				,GridBagConstraints.BOTH
																				,new Insets(5, 5, 0, 5), 0, 0));
 		m_fenetre.add(m_dossard,
									new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
																				,GridBagConstraints.CENTER
																				,GridBagConstraints.HORIZONTAL
																				,new Insets(5, 5, 5, 5), 0, 0));
		m_fenetreDefilante.getViewport().add(m_listeDesTemps, null);
    this.setJMenuBar(jMenuBar1);
  }
  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) 
	{
    System.exit(0);
  }
  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) 
	{
    Chronometre_AboutBox dlg = new Chronometre_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // This centres the dialog over the frame.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) 
	{
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
      jMenuFileExit_actionPerformed(null);
    }
  }

	/**
		Boucle de fonctionnement du chronometre.
		Ce boucle met a jour l'affichage et enregistre les temps si necessaire.
	*/
	public void run()
	{
		System.out.println(Thread.currentThread() + " : début d'exécution...");
		Date heureCourante;

		// On s'assure que le répertoire "Course" existe, sinon on le cree.
		File repertoire = new File("Course");
		if( repertoire.exists() != true )
			repertoire.mkdirs();

		// Petite temporisation pour s'assurer que toutes les composantes graphiques ont été
		// affichées avant de continuer.
		try 
		{
  		Thread.sleep(1000);
   	}
 		catch(Exception e)
  	{
 			System.out.println(e);
   	}
		heureCourante = new Date();

		// On cree un objet formateur de date pour afficher l'heure
		SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss SSS");
		// With GMT, 0 ms formats as 00:00:00 000 whatever the machine's time zone.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

		// This starts at 0, so after a restore that loaded entries the first tick rewrites the
		// file, and the loaded file becomes the .sav copy.
		int nbTempsEnregistres = 0;
		// This loop never ends. An exception in one tick is printed, and the next tick runs as
		// usual.
		for(;;)
		{
			try 
			{
  			Thread.sleep(500);
  			System.out.println("Travaille");
  
				// heure à afficher à l'écran (l'heure courante ou le temps entre le chrono et le depart)
				if( m_chronometreDemarre )
				{
					// This holds elapsed milliseconds, shown through a GMT formatter so the local
					// offset is not added. 3723004 ms shows as 01:02:03 004.
					heureCourante.setTime(System.currentTimeMillis() - m_heureDemarrage);
		
					int nb = m_listeTemps.getSize();
					// The file is rewritten only while running, and only when a time was added or
					// a validity change asked for a save. Ticks with nothing new do no disk I/O.
					if( (nbTempsEnregistres != nb) || m_sauvegardeDemandee )
					{
						// The request is cleared before the write, so a change made during it is
						// saved on the next tick.
						m_sauvegardeDemandee = false;
						ecritFichier();
						nbTempsEnregistres = nb;
					}
				}
				else
					heureCourante.setTime(0);
				m_affichageTemps.setText(formatter.format(heureCourante));
	
				// Petit hack pour redonner le focus au bouton pour pouvoir capturer
				// l'action bar ou les chiffres des dossards
				m_chronoMetre.grabFocus();
			}
  		catch(Exception e)
    {
 				System.out.println(e);
    }
		}
	}

	void chronoMetre(ActionEvent e) 
	{
		// Si le chrono n'est pas encore demarre, on l'active.
		// Sinon, on enregistre l'heure courant dans la liste
		// des temps.
		if( m_chronometreDemarre != true )
		{
			// On demarre le chrono
			m_heureDemarrage = System.currentTimeMillis();
			m_chronometreDemarre = true;
			m_chronoMetre.setText("Prend chrono");

			// Ajout du temps de depart dans la liste.
			m_listeTemps.addElement(new Temps(m_heureDemarrage, true, -1));
		}
		else
		{
			// On enregistre l'heure courante
     	long temps = System.currentTimeMillis();
			// Stored times are elapsed since the start, not clock times.
			temps -= m_heureDemarrage;
			// Ranks count arrivals from 1. litFichier rebuilds the count from the file, so
			// numbering carries on after a restart.
			m_nbTemps++;
     	Temps nouveauTemps = new Temps(temps, false, m_nbTemps);

     	// The time is added to the list before any bib is parsed.
     	m_listeTemps.addElement(nouveauTemps);

			// Si un dossard est définit, on l'affecte à ce nouveau temps
			String dossard = m_dossard.getText();
			if( dossard == null )
				dossard = "";
			if( dossard.equals("") != true )
			{
				// Text typed straight into the field may not be a number: the time keeps no bib.
				try
				{
					long valeur = Long.parseLong(dossard);
					nouveauTemps.setDossard(valeur);
				}
				catch(NumberFormatException excpt)
				{
					System.out.println(excpt);
				}
				m_dossard.setText("");
			}

			// On joue un petit son pour confirmer la prise de temps
			Toolkit.getDefaultToolkit().beep();
		}

		// On selectionne le dernier element dans la liste et on rend visible le champ 
		// du dernier element. On s'assure que le scrolling se fait automatiquement.
		m_listeDesTemps.setSelectedIndex(m_listeDesTemps.getModel().getSize()-1);
		m_listeDesTemps.ensureIndexIsVisible(m_listeDesTemps.getModel().getSize()-1);
  }

	/*
		Methode qui se charge de lire les s'informations d'un chronometre pour le 
		remettre dans l'etat ou il a ete arrete.
	*/
	public void litFichier()
	{
		// On s'assure que le répertoire "Course" existe, sinon on le cree.
		File repertoire = new File("Course");
		if( repertoire.exists() != true )
			repertoire.mkdir();

  	// The file is Course/temps.txt, relative to the working directory.
  	String nomFichier = new StringBuffer(repertoire.getAbsolutePath())
													.append( System.getProperty("file.separator") )
													.append("temps.txt")
													.toString();

		try
		{
			// On verifie qu'il existe un fichier de temps
			File fichier = new File(nomFichier);
			if( fichier.exists() )
			{
				// On lui demande si l'on doit continuer ce fichier ou s'il faut tout effacer.
				if( JOptionPane.showConfirmDialog(this, "Voulez-vous continuer un fichier de temps", "Un fichier existe", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				{
					// On efface le fichier de temps
					if( fichier.delete() == false )
						System.out.print("Failed to remove file " + fichier);
					else
						System.out.print("File removed" + fichier);
					// On a No answer the file is deleted and nothing is loaded, so the stopwatch
					// stays stopped and the next press starts a new race.
					return;
				}
			}
		}
  	catch(Exception excpt)
  	{
   		System.out.println(excpt);
  	}

		boolean demarreChrono = false;
		try( InputStream fichier = new BufferedInputStream(new FileInputStream(nomFichier)) )
		{
			BufferedReader fichierInter = new BufferedReader( new InputStreamReader(fichier) );
			String donnee;
			long valeur;

			// On recupere d'abord le temps de depart
			donnee = fichierInter.readLine();
			// An empty file leaves the stopwatch stopped.
			if( donnee == null )
			{
				// Si rien à lire, on quitte simplement la fonction
				m_chronometreDemarre = demarreChrono;
				return;
			}

			// A start line that fails to parse reaches the catch with demarreChrono still false,
			// so nothing is marked as started.
			valeur = Long.parseLong(donnee);
			m_heureDemarrage = valeur;
			m_listeTemps.addElement(new Temps(valeur, true, -1));
			// From here on, any read or parse error still leaves the stopwatch running with the
			// entries loaded so far.
			demarreChrono = true;

			Temps temps = null;
			for(;;)
			{
				donnee = fichierInter.readLine();
				if( donnee == null )
				{
					// If the file ends after a time line with no bib line, that time is still
					// kept, with no bib and marked valid.
					if( temps != null )
					{
						// Si la video a ete coupé avant la lecture du numero de dossard,
						// ce denier ne sera pas pris en compte
						m_listeTemps.addElement(temps);
						temps = null;
					}

					m_chronometreDemarre = demarreChrono;
					return;
				}

				valeur = Long.parseLong(donnee);
				// After the start line, lines come in pairs: the elapsed milliseconds, then the
				// encoded bib. A pair is added to the list only once its second line has been
				// read.
				if( temps == null )
				{
					m_nbTemps++;
					temps = new Temps(valeur, false, m_nbTemps);
				}
				else
				{
					// Values of -1 and above are valid times. -1 means no bib was attached.
					if( valeur >= -1 )
					{
						temps.setDossard(valeur);
						temps.setValide(true);
					}
					else
					{
						// Invalid times are written as -1000000 minus the bib, and this reverses
						// that. Bib 42 is written as -1000042 and read back as 42. An invalid time
						// with no bib (-1) is written as -999999 and read back as -1.
						temps.setDossard(-(1000000+valeur));
						temps.setValide(false);
					}
					m_listeTemps.addElement(temps);
					temps = null;
				}
			}
		}
  	catch(Exception excpt)
  	{
   		System.out.println(excpt);
			m_chronometreDemarre = demarreChrono;
  	}
		m_chronometreDemarre = demarreChrono;
	}

	/*
		Ecrit dans un fichier texte les informations du chronometre.
		Ce fichier est recreer a chaque appel.
	*/
	public void ecritFichier()
	{
		// On s'assure que le répertoire "Course" existe, sinon on le cree.
		File repertoire = new File("Course");
		if( repertoire.exists() != true )
			repertoire.mkdir();

  	String nomFichier = new StringBuffer(repertoire.getAbsolutePath())
													.append( System.getProperty("file.separator") )
													.append("temps.txt")
													.toString();

		try
		{
			// Mise de coté de l'éventuel ancien fichier de temps
			File fichier = new File(nomFichier);
			// The previous file is kept as temps.txt.sav before the new one is written, so an
			// interrupted write still leaves the last complete copy.
			if( fichier.exists() == true )
			{
				File sauvegarde = new File( nomFichier.concat(".sav") );
				sauvegarde.delete();
				fichier.renameTo( sauvegarde );
			}
		}
  	catch(Exception excpt)
  	{
   		System.out.println(excpt);
  	}
	
		// Ecriture du fichier
		// on commence par verifier si le chronometre a ete demarre. Si tel n'est pas le cas
		// il faut quitter la fonction sans rien faire.
		if( !m_chronometreDemarre )
			return;

		try 
		{
			OutputStream fichier = new BufferedOutputStream(new FileOutputStream(nomFichier));
			PrintStream fichierInter = new PrintStream(fichier);

			// Enregistrement du depart
			fichierInter.println(m_heureDemarrage);
		
			Temps t;
			// Index 0 is the start entry, already written as the first line. Every later entry
			// gives two lines, elapsed time then encoded bib, which is exactly the layout
			// litFichier reads back.
			for(int i = 1; i < m_listeTemps.getSize(); i++)
			{
				t = (Temps)m_listeTemps.elementAt(i);
				fichierInter.println(t.getTemps());

				// Les temps invalides ont ete enregistre avec une valeur negative ( - 1000000)
  			fichierInter.println(t.getDossard());
			}

			fichierInter.flush();
			fichierInter.close();
		}
  	catch(Exception excpt)
  	{
   		System.out.println(excpt);
  	}
	}

	/*
	  Capture des actions du clavier pour modifier les dossards
	*/
	void chronoMetreSaisie(KeyEvent e)
	{
		// les données saisies par l'utilisateur 
		// proviennent du champ m_dossard
		// On ne prend en compte que des chiffres
		char c = e.getKeyChar();
		
		// on regarde si le caractère tapé est <Bsp> (Backspace)
		if( c == KeyEvent.VK_BACK_SPACE )
		{
			String dossard = m_dossard.getText();
			if( dossard == null )
				dossard = "";

			int len = dossard.length();

			if( len > 0 )
				dossard = dossard.substring(0, len-1);
			m_dossard.setText(dossard);
		}

		// Only digits are kept, so the field holds at most a run of digits for Long.parseLong in
		// chronoMetre.
		if( (c >= '0') && (c <= '9') )
		{
			String dossard = m_dossard.getText();
			if( dossard == null )
				dossard = "";
			dossard += c;
			m_dossard.setText(dossard);
		}
	}

	// Menu permettant d'invalider un temps de course
	private volatile boolean m_sauvegardeDemandee = false;
	void afficheMenuListe(MouseEvent e)
	{
		// La liste d'element à afficher est la liste des temps
		
		// Le menu est affiche à proximite de l'element concerné.

		// On selectionne l'element où le clic a eu lieu
		int elementAselectionner = m_listeDesTemps.locationToIndex(e.getPoint());
		// locationToIndex returns -1 only for an empty list. Otherwise it gives the nearest row,
		// so a click below the last row selects that row.
		if( elementAselectionner == -1 )
			return;

		// The row under the pointer is selected first, so actionPerformed acts on the clicked row.
		m_listeDesTemps.setSelectedIndex(elementAselectionner);

		// On verifie que l'utitlisateur ait effectue un clic droit.
		if( (e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK 
			|| (e.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK )
		{
	   	JPopupMenu menu = new JPopupMenu();

		 	JMenuItem valide = new JMenuItem( "Valide" );
		  valide.addActionListener( this );
	 		menu.add( valide );

			JMenuItem invalide = new JMenuItem( "Invalide" );
			invalide.addActionListener( this );
			menu.add( invalide );

	   	menu.setVisible(true);

			menu.show(m_listeDesTemps, e.getX(), e.getY());
		}
	}

	public void actionPerformed( ActionEvent e )
  {
	  JMenuItem source = (JMenuItem) e.getSource();
		Temps t = (Temps)m_listeDesTemps.getSelectedValue();
		if( t != null )
		{
	  	t.setValide(source.getText() == "Valide");

			// Hack pour effectuer un refresh de la liste !!
			m_listeDesTemps.setVisible(false);
			m_listeDesTemps.setVisible(true);
			// The entry count has not changed, so this flag is the only thing that makes the run
			// loop save this change.
			m_sauvegardeDemandee = true;
		}
  }
}
