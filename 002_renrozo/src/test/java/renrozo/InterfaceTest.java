/*
 * Exercises the race office window as Bureau.demarre builds it. The tests cover the splash image,
 * the list of runners read from the .cou files in Course, and the entry form with its yellow,
 * white and light green fields. They also cover archiving into Course/Detruit, the search field,
 * the category chosen from the birth year, the list page in Resultats, the results window, the
 * race settings and the Actions and Tests menus. Each test writes its input files first, acts
 * through the labels and buttons a user sees, then checks both the widgets and the files. Course,
 * Resultats and the browser log are removed before and after each test so that no state crosses
 * from one test to the next.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le bureau de course tel que Main et Interface le construisent, sans le ChronoEditeur.
 */
public class InterfaceTest {

    @Before
    @After
    public void nettoyage() {
        nettoie("Course", "Resultats", "netscape.log");
    }

    @Test
    public void lImageDAccueilMontreLaVersionPendantLaConstruction() {
        List<Object> ouvertes = new ArrayList<>();
        // Records every opened window in order; the listener is registered before the start so
        // that the splash image is caught as it opens.
        AWTEventListener ecoute = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED)
                ouvertes.add(e.getSource());
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(ecoute, AWTEvent.WINDOW_EVENT_MASK);
        Interface fenetre = demarre();
        attend("la fenetre principale ouverte", () -> ouvertes.contains(fenetre));
        Toolkit.getDefaultToolkit().removeAWTEventListener(ecoute);

        // The splash must be the first window opened and must no longer be displayable once the
        // main window is open, while still holding a label with Globals.Version.
        assertEquals(Main.m_introImage, ouvertes.get(0));
        assertFalse(Main.m_introImage.isDisplayable());
        List<String> textes = new ArrayList<>();
        for (Component c : Main.m_introImage.getComponents())
            textes.add(((JLabel) c).getText());
        assertTrue(textes.toString(), textes.contains(Globals.Version));
    }

    @Test
    public void laListeLitLesFichiersDeCoureursEtSuitLesNouveaux() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 2);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 0);
        coureur("BERNARD", "LUC", true, 1985, "Junior", 1);
        demarre();
        // The list is sorted by name and includes DURAND even though her bib is 0.
        assertEquals(Arrays.asList("BERNARD LUC", "DURAND ANNE", "MARTIN PAUL"), noms());
        // Le fichier ajoute ensuite entre dans la liste par le thread de Swing.
        List<Boolean> dansSwing = new ArrayList<>();
        ListModel modele = listeDesCoureurs().getModel();
        // The listener is added on the Swing thread and records, for each insertion into the
        // model, whether it arrives on that thread.
        edt(() -> modele.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { dansSwing.add(SwingUtilities.isEventDispatchThread()); }
            public void intervalRemoved(ListDataEvent e) {}
            public void contentsChanged(ListDataEvent e) {}
        }));

        coureur("ABEL", "JEAN", true, 1970, "Senior", 3);
        // Waits up to 15 s for the file written after the start to enter the list, where ABEL
        // sorts first.
        attend("le nouveau fichier lu", () -> noms().size() == 4, 15000);
        assertEquals("ABEL JEAN", noms().get(0));
        // Exactly one insertion is expected, and it must arrive on the Swing thread.
        assertEquals(Arrays.asList(true), dansSwing);
        JLabel etat = trouve(JLabel.class, l -> l.getText().endsWith("dans la course"));
        // Four files are in the base, but only the three runners with a non-zero bib count as in
        // the race.
        assertEquals("4 coureurs dans la base -- 3 dans la course", lit(etat::getText));
    }

    /**
     * Ville and Club are always lyon and ac, so each case differs only in the fields it passes.
     */
    private void remplit(String iNom, String iPrenom, String iJour, String iMois, String iAnnee, String iDossard) {
        saisit("Nom", iNom);
        saisit("Prenom", iPrenom);
        saisit("Ville", "lyon");
        saisit("Club", "ac");
        saisit("Jour", iJour);
        saisit("Mois", iMois);
        saisit("Annee", iAnnee);
        saisit("Dossard", iDossard);
    }

    @Test
    public void unNouveauCoureurEstEnregistreEnMajusculesEtRangeParNom() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 2);
        demarre();
        appuie("Nouveau");
        remplit("dupont", "jean", "3", "4", "10", "12");
        appuie("Ajouter/modifier");

        // The file holds, in order: last name, first name, an empty line, town, club, day, month,
        // four-digit year, category, bib and the male flag; text is upper-cased and "10" becomes
        // 2010.
        assertEquals(Arrays.asList("DUPONT", "JEAN", "", "LYON", "AC", "3", "4", "2010", "Eveil", "12", "true"),
                lignes("Course/DUPONT_JEAN.cou"));
        assertEquals(Arrays.asList("DUPONT JEAN", "MARTIN PAUL"), noms());
        // The new runner is placed in name order and stays selected.
        assertEquals("DUPONT JEAN", coureurChoisi());
    }

    @Test
    public void leFormulaireRefuseLePremierChampInvalideSansRienEnregistrer() {
        demarre();
        // Each case names the field expected in yellow, followed by the values typed: day 32,
        // month 0, a birth year equal to the season, bib 0, a bib that is not a number, and empty
        // names.
        String[][] cas = {
            // champ en faute, puis nom, prenom, jour, mois, annee, dossard
            {"Jour", "dupont", "", "32", "4", "1985", "12"},
            {"Mois", "dupont", "jean", "3", "0", "1985", "12"},
            {"Annee", "dupont", "jean", "3", "4", String.valueOf(Globals.Saison), "12"},
            {"Dossard", "dupont", "jean", "3", "4", "1985", "0"},
            {"Dossard", "dupont", "jean", "3", "4", "1985", "douze"},
            {"Nom", "", "jean", "3", "4", "1985", "12"},
            {"Prenom", "dupont", "", "3", "4", "1985", "12"},
        };
        for (String[] c : cas) {
            appuie("Nouveau");
            remplit(c[1], c[2], c[3], c[4], c[5], c[6]);
            appuie("Ajouter/modifier");
            for (String etiquette : new String[] {"Nom", "Prenom", "Jour", "Mois", "Annee", "Dossard"}) {
                JComponent champ = champ(etiquette);
                // Only the faulty field turns yellow; in the first case the empty first name stays
                // white, so the day is checked before the first name.
                assertEquals(c[0] + " / " + etiquette, etiquette.equals(c[0]) ? Color.yellow : Color.white,
                        lit(champ::getBackground));
            }
            // A refused form writes no file and adds nothing to the list.
            assertFalse(c[0], Files.exists(fichier("Course/DUPONT_JEAN.cou")));
            assertEquals(0, noms().size());
        }
    }

    @Test
    public void unCoureurChoisiSAfficheEnVertEtSaModificationArchiveLAncienFichier() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 2);
        demarre();
        choisit(0);
        assertEquals("MARTIN", texte("Nom"));
        assertEquals("PAUL", texte("Prenom"));
        // Choosing a runner fills the form and colours it Globals.VertClair.
        assertEquals(Globals.VertClair, lit(champ("Nom")::getBackground));

        saisit("Prenom", "pierre");
        saisit("Ville", "nice");
        appuie("Ajouter/modifier");

        // Changing the first name saves MARTIN_PIERRE.cou, keeping the untouched club, date,
        // category and bib from the old file.
        assertEquals(Arrays.asList("MARTIN", "PIERRE", "", "NICE", "CLUB", "1", "1", "1970", "Senior", "2", "true"),
                lignes("Course/MARTIN_PIERRE.cou"));
        assertFalse(Files.exists(fichier("Course/MARTIN_PAUL.cou")));
        // The old file is moved to Course/Detruit rather than deleted.
        assertEquals("PAUL", lignes("Course/Detruit/MARTIN_PAUL.cou").get(1));
        assertEquals(Arrays.asList("MARTIN PIERRE"), noms());
    }

    @Test
    public void detruireArchiveLeFichierEtRetireLeCoureur() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 2);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 3);
        demarre();
        // Row 0 is DURAND because of the name order; destroying her archives the file and moves
        // the selection to MARTIN.
        choisit(0);
        appuie("Detruire");

        assertEquals(Arrays.asList("MARTIN PAUL"), noms());
        assertFalse(Files.exists(fichier("Course/DURAND_ANNE.cou")));
        assertEquals("ANNE", lignes("Course/Detruit/DURAND_ANNE.cou").get(1));
        assertEquals("MARTIN PAUL", coureurChoisi());
        assertEquals("MARTIN", texte("Nom"));
        appuie("Ajouter/modifier");
        // Saving right after the destroy must not bring DURAND's file back.
        assertFalse(Files.exists(fichier("Course/DURAND_ANNE.cou")));
    }

    @Test
    public void laRechercheChoisitLePremierNomAtteintEtEntreeCreeCeCoureur() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 2);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 3);
        coureur("BERNARD", "LUC", true, 1985, "Junior", 1);
        demarre();
        JComponent recherche = champ("Recherche");
        tape(recherche, 'c');
        // Typing c selects DURAND ANNE, the first name after BERNARD LUC in the sorted list, and
        // loads her into the form.
        assertEquals("DURAND ANNE", coureurChoisi());
        assertEquals("DURAND", texte("Nom"));

        tape(recherche, '\n');
        // Enter in the search field starts a new runner: its text goes into Nom, Prenom is cleared
        // and the form is white again.
        assertEquals("c", texte("Nom"));
        assertEquals("", texte("Prenom"));
        assertEquals(Color.white, lit(champ("Nom")::getBackground));
    }

    @Test
    public void entreePasseAuChampSuivantEtLAnneeChoisitLaCategorie() {
        demarre();
        JComponent nom = champ("Nom");
        touche(nom, KeyEvent.VK_ENTER, '\n');
        attend("le prenom a le focus", () -> champ("Prenom").isFocusOwner());

        JToggleButton sexe = (JToggleButton) champ("Sexe");
        // A two-digit year is read in the current century; for a 2025 season, 25 - 18 gives "07",
        // and 2007 falls in the Junior range from Saison - 19 to Saison - 18.
        saisit("Annee", String.format("%02d", (Globals.Saison - 18) % 100));
        touche(champ("Annee"), KeyEvent.VK_ENTER, '\n');
        JComboBox categorie = (JComboBox) champ("Categorie");
        assertEquals("Junior", lit(categorie::getSelectedItem));
        // Enter in Annee chooses the category and then moves the focus to Dossard.
        attend("le dossard a le focus", () -> champ("Dossard").isFocusOwner());

        assertEquals("Masculin", lit(sexe::getText));
        cliqueEtAttend(sexe);
        assertEquals("Feminin", lit(sexe::getText));
        // Saison - 55 falls in the Veteran 2 range from Saison - 59 to Saison - 50; the women's
        // ranges are the same as the men's.
        saisit("Annee", String.valueOf(Globals.Saison - 55));
        touche(champ("Annee"), KeyEvent.VK_ENTER, '\n');
        assertEquals("Veteran 2", lit(categorie::getSelectedItem));
        // The sex button goes back and forth between Masculin and Feminin.
        cliqueEtAttend(sexe);
        assertEquals("Masculin", lit(sexe::getText));
    }

    @Test
    public void afficheListeEcritLesCoureursAvecDossardParNumeroEtLesMontre() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 5);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 0);
        coureur("BERNARD", "LUC", true, 1985, "Junior", 2);
        demarre();
        appuie("Affiche Liste");

        String page = String.join("\n", lignes("Resultats/liste_concurents.html"));
        // The page lists runners by bib number, 2 before 5, and leaves out DURAND, whose bib is 0.
        assertTrue(page, page.matches("(?s).*<td> <center>2</center> </td>\n<td>BERNARD</td>.*"
                + "<td> <center>5</center> </td>\n<td>MARTIN</td>.*"));
        assertFalse(page.contains("DURAND"));
        trouve(AffichageResultats.class, f -> f.getTitle().equals("Liste des coureurs"));
        JTabbedPane onglets = trouve(JTabbedPane.class, o -> true);
        // The results window has a single tab, titled like the window.
        assertEquals(1, (int) lit(onglets::getTabCount));
        assertEquals("Liste des coureurs", lit(() -> onglets.getTitleAt(0)));
    }

    /**
     * File.list returns null when the folder does not exist, which counts as zero files.
     */
    private static int nbPdf(File iDossier) {
        String[] pdf = iDossier.list();
        return pdf == null ? 0 : pdf.length;
    }

    @Test
    public void laFenetreDeResultatsImprimeOuvreLaPageEtSeFerme() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 5);
        demarre();
        appuie("Affiche Liste");
        AffichageResultats fenetre = trouve(AffichageResultats.class, f -> true);

        appuie("Netscape");
        // The browser button is expected to receive the page as a file: URL under the working
        // directory.
        String page = "file:" + System.getProperty("user.dir") + "/Resultats/liste_concurents.html";
        attend("la page passee au navigateur", () -> lignes("netscape.log").equals(Arrays.asList(page)));

        // L'imprimante PDF de CUPS (voir .ci/run) ecrit dans ~/PDF.
        File pdf = new File(System.getProperty("user.home"), "PDF");
        // The count taken before printing lets the wait of up to 30 s detect the new PDF.
        int avant = nbPdf(pdf);
        clique(bouton(JButton.class, "Imprime"));
        // The print dialog is the one with a default button; clicking that button confirms the
        // print.
        JDialog impression = trouve(JDialog.class, d -> d.getRootPane().getDefaultButton() != null);
        cliqueEtAttend(impression.getRootPane().getDefaultButton());
        attend("la page imprimee", () -> nbPdf(pdf) > avant, 30000);

        appuie("Ferme");
        // Ferme disposes of the results window, not only hiding it.
        assertFalse(fenetre.isDisplayable());
    }

    @Test
    public void lesCaracteristiquesDeLaCourseSontGardeesPourLeDemarrageSuivant() {
        demarre();
        cliqueEtAttend(article("Actions", "Caractéristiques de la course"));
        CaracteristiquesCourse fenetre = trouve(CaracteristiquesCourse.class, f -> true);
        saisit("Nom de la course", "Foulees");
        saisit("Longueur en kilomètres", "dix");
        appuie("Accepter");
        // "dix" is not a number, so the field turns yellow, the window stays open and course.txt
        // is not written.
        assertEquals(Color.yellow, lit(champ("Longueur en kilomètres")::getBackground));
        assertTrue(fenetre.isShowing());
        assertFalse(Files.exists(fichier("Course/course.txt")));

        saisit("Longueur en kilomètres", "12.5");
        appuie("Accepter");
        assertFalse(fenetre.isShowing());
        // course.txt holds the race name, then its length.
        assertEquals(Arrays.asList("Foulees", "12.5"), lignes("Course/course.txt"));

        nettoie();
        // A new start reads course.txt back into the settings fields.
        demarre();
        cliqueEtAttend(article("Actions", "Caractéristiques de la course"));
        assertEquals("Foulees", texte("Nom de la course"));
        assertEquals("12.5", texte("Longueur en kilomètres"));
    }

    @Test
    public void leMenuActionsVerifieLesCategoriesEtCoupeLaVerificationDesDossards() {
        coureur("DURAND", "ANNE", false, Globals.Saison - 18, "Junior", 1);
        coureur("LEROY", "LUC", true, 1970, "Junior", 2);
        coureur("MARTIN", "PAUL", true, 1950, "Senior", 3);
        demarre();
        cliqueEtAttend(article("Actions", "Verifie categories"));
        // Verifie categories selects LEROY, born in 1970 but filed as Junior, ahead of MARTIN,
        // whose 1950 Senior does not match either.
        assertEquals("LEROY LUC", coureurChoisi());
        assertEquals("LEROY", texte("Nom"));

        cliqueEtAttend(article("Actions", "Verifie dossard"));
        appuie("Nouveau");
        remplit("dupont", "jean", "3", "4", "1985", "sans");
        appuie("Ajouter/modifier");
        // With the bib check off, "sans" is saved as bib 0.
        assertEquals("0", lignes("Course/DUPONT_JEAN.cou").get(9));

        // A second click turns the check back on, so the same entry is refused and no file is
        // written.
        cliqueEtAttend(article("Actions", "Verifie dossard"));
        appuie("Nouveau");
        remplit("petit", "leo", "3", "4", "1985", "sans");
        appuie("Ajouter/modifier");
        assertFalse(Files.exists(fichier("Course/PETIT_LEO.cou")));
    }

    @Test
    public void leMenuTestsAffectePuisEnleveLesDossards() {
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 0);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 0);
        coureur("BERNARD", "LUC", true, 1985, "Junior", 0);
        demarre();
        String[] fichiers = {"Course/BERNARD_LUC.cou", "Course/DURAND_ANNE.cou", "Course/MARTIN_PAUL.cou"};

        cliqueEtAttend(article("Tests", "Affecte dossards"));
        // Bibs are given from the end of the name order: BERNARD gets 3, DURAND 2 and MARTIN 1.
        for (int i = 0; i < 3; i++)
            assertEquals(fichiers[i], String.valueOf(3 - i), lignes(fichiers[i]).get(9));

        cliqueEtAttend(article("Tests", "Enleve dossards"));
        // Enleve dossards puts 0 back into the bib line of each file.
        for (String f : fichiers)
            assertEquals(f, "0", lignes(f).get(9));
    }
}
