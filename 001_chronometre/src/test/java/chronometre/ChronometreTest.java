/*
 * Drives the stopwatch window end to end: each test builds it with new Main(), finds the start
 * button, the list of times and the two text fields, then clicks or types and checks both the
 * screen and Course/temps.txt. The tests expect the file to start with the start instant, followed
 * by one pair of lines per time: elapsed milliseconds, then the bib. A time without a bib is
 * stored as -1, bib 7 marked invalid as -1000007, and -999999 reads back as an invalid line
 * without a bib. Course is removed before and after each test so that no test inherits a file that
 * would make the next start ask to continue.
 */
package chronometre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static outils.Ecran.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le chronometre tel que Main le construit, dans le dossier de travail des tests.
 */
public class ChronometreTest {

    /**
     * Relative to the working directory, like every path the tests write or read.
     */
    private static final String TEMPS = "Course/temps.txt";
    /**
     * Matches an elapsed time as the list shows it, for example 00:01:05 250.
     */
    private static final String TEMPS_ECOULE = "\\d\\d:\\d\\d:\\d\\d \\d\\d\\d";

    private JButton m_bouton;
    private JList m_liste;

    /**
     * Runs both before and after each test, so a leftover temps.txt cannot trigger the continue
     * question at the next start.
     */
    @Before
    @After
    public void nettoyage() {
        nettoie("Course");
    }

    private void demarre() {
        new Main();
        // Either label is accepted, because a start that resumes a file already shows "Prend
        // chrono".
        m_bouton = trouve(JButton.class, b -> b.getText().equals("Demarre") || b.getText().equals("Prend chrono"));
        m_liste = trouve(JList.class, l -> true);
    }

    private String affichage() {
        // The display is told apart by its black background, and the bib field is the other text
        // field.
        JTextField champ = trouve(JTextField.class, t -> t.getBackground().equals(Color.black));
        return lit(champ::getText);
    }

    private String dossard() {
        JTextField champ = trouve(JTextField.class, t -> !t.getBackground().equals(Color.black));
        return lit(champ::getText);
    }

    private String ligne(int iIndex) {
        // Row 0 is the start line; the numbered times follow from row 1.
        return lit(() -> m_liste.getModel().getElementAt(iIndex).toString());
    }

    private int nbLignes() {
        return lit(() -> m_liste.getModel().getSize());
    }

    /**
     * Clicks with button 3 at 5 px right and 2 px down from the cell corner so the click lands
     * inside the row, then chooses the popup item.
     */
    private void clicDroitSurLigne(int iIndex, String iArticle) {
        Rectangle cellule = lit(() -> m_liste.getCellBounds(iIndex, iIndex));
        clicSouris(m_liste, cellule.x + 5, cellule.y + 2, MouseEvent.BUTTON3);
        cliqueEtAttend(bouton(JMenuItem.class, iArticle));
    }

    @Test
    public void demarrePuisPrendLesTempsAvecOuSansDossard() {
        demarre();
        attend("l'affichage a zero", () -> affichage().equals("00:00:00 000"));

        cliqueEtAttend(m_bouton);
        assertEquals("Prend chrono", m_bouton.getText());
        attend("le temps s'ecoule a l'affichage", () -> !affichage().equals("00:00:00 000"));
        attend("le depart enregistre", () -> lignes(TEMPS).size() == 1);
        // The first file line is the start instant in epoch milliseconds, which row 0 shows as a
        // local wall-clock time with milliseconds.
        long depart = Long.parseLong(lignes(TEMPS).get(0));
        assertEquals(new SimpleDateFormat("HH:mm:ss SSS").format(new Date(depart)), ligne(0));

        // Chiffres, touche ignoree et retour arriere, le bouton ayant le focus
        for (char c : "4x27\b".toCharArray())
            tape(m_bouton, c);
        // Typing "4x27\b" gives 4, then x is ignored, 2 and 7 are added, and backspace removes the
        // 7, leaving 42.
        assertEquals("42", dossard());
        cliqueEtAttend(m_bouton);
        // Taking the time attaches the typed bib to row 1 and then empties the field.
        assertTrue(ligne(1), ligne(1).matches("1 - " + TEMPS_ECOULE + " dossard: 42"));
        assertEquals("", dossard());
        // The start line plus one pair gives 1 + 2 = 3 lines.
        attend("le premier temps enregistre", () -> lignes(TEMPS).size() == 3);

        // The space bar on the focused button takes a time like a click; with no bib the row has
        // no "dossard" suffix.
        touche(m_bouton, KeyEvent.VK_SPACE, ' ');
        assertEquals(3, nbLignes());
        assertTrue(ligne(2), ligne(2).matches("2 - " + TEMPS_ECOULE));

        attend("le second temps enregistre", () -> lignes(TEMPS).size() == 5);
        List<String> temps = lignes(TEMPS);
        assertEquals(String.valueOf(depart), temps.get(0));
        assertEquals("42", temps.get(2));
        // The second time had no bib, so its bib line is -1.
        assertEquals("-1", temps.get(4));
        // Elapsed times in the file never decrease.
        assertTrue(Long.parseLong(temps.get(1)) <= Long.parseLong(temps.get(3)));
        // The .sav copy is expected to be one pair behind temps.txt: the start line and the first
        // pair only.
        assertEquals(temps.subList(0, 3), lignes("Course/temps.txt.sav"));
    }

    @Test
    public void unTempsSeMarqueInvalidePuisValide() {
        demarre();
        cliqueEtAttend(m_bouton);
        tape(m_bouton, '7');
        cliqueEtAttend(m_bouton);
        attend("le temps enregistre", () -> lignes(TEMPS).size() == 3);

        // Marking row 1 invalid rewrites its bib line from 7 to -1000007, and marking it valid
        // again restores 7.
        clicDroitSurLigne(1, "Invalide");
        assertTrue(ligne(1), ligne(1).endsWith(" dossard: 7 Invalide"));
        attend("l'invalidite enregistree", () -> lignes(TEMPS).get(2).equals("-1000007"));

        clicDroitSurLigne(1, "Valide");
        assertTrue(ligne(1), ligne(1).endsWith(" dossard: 7"));
        attend("la validite enregistree", () -> lignes(TEMPS).get(2).equals("7"));
    }

    @Test
    public void reprendLeFichierDeTempsEtContinue() {
        // Starting 65 s in the past makes the resumed display read about 00:01:05, which the later
        // prefix check 00:01:0 accepts.
        long depart = System.currentTimeMillis() - 65000;
        ecrit(TEMPS, String.valueOf(depart), "5000", "42", "7000", "-1000007", "9000", "-999999");
        // The answer is armed before the window is built, because the question comes up during the
        // start.
        assertEquals("Voulez-vous continuer un fichier de temps", message(repondApresDemarrage(JOptionPane.YES_OPTION)));

        assertEquals("Prend chrono", m_bouton.getText());
        // Each stored pair becomes a numbered row: 5000 ms shows as 00:00:05 000, -1000007 as bib
        // 7 Invalide, and -999999 as Invalide alone.
        assertEquals(Arrays.asList("1 - 00:00:05 000 dossard: 42", "2 - 00:00:07 000 dossard: 7 Invalide",
                "3 - 00:00:09 000 Invalide"), Arrays.asList(ligne(1), ligne(2), ligne(3)));
        attend("l'heure reprise du depart", () -> affichage().startsWith("00:01:0"));

        cliqueEtAttend(m_bouton);
        assertTrue(ligne(4), ligne(4).matches("4 - 00:01:0\\d \\d\\d\\d"));
        // Seven existing lines plus one new pair give 9, and the first seven stay unchanged, so a
        // resumed run only appends.
        attend("le temps ajoute au fichier", () -> lignes(TEMPS).size() == 9);
        assertEquals(Arrays.asList(String.valueOf(depart), "5000", "42", "7000", "-1000007", "9000", "-999999"),
                lignes(TEMPS).subList(0, 7));
    }

    /**
     * Returns the future that message() turns into the question's text.
     */
    private CompletableFuture<String> repondApresDemarrage(int iOption) {
        CompletableFuture<String> reponse = repond(iOption);
        demarre();
        return reponse;
    }

    @Test
    public void refuserDeContinuerEffaceLeFichier() {
        ecrit(TEMPS, String.valueOf(System.currentTimeMillis()), "5000", "42");
        message(repondApresDemarrage(JOptionPane.NO_OPTION));

        // Answering NO deletes the file and gives a fresh window: the button says Demarre, the
        // list is empty and the display is at zero.
        assertFalse(Files.exists(Paths.get(TEMPS)));
        assertEquals("Demarre", m_bouton.getText());
        assertEquals(0, nbLignes());
        attend("l'affichage a zero", () -> affichage().equals("00:00:00 000"));
    }

    @Test
    public void unFichierVideIllisibleOuCoupeSeReprendSelonSonContenu() {
        // An empty file still raises the question, but YES leaves nothing to resume.
        ecrit(TEMPS);
        message(repondApresDemarrage(JOptionPane.YES_OPTION));
        assertEquals("Demarre", m_bouton.getText());
        nettoie();

        // An unreadable start line makes the window start fresh, with no rows.
        ecrit(TEMPS, "pas un nombre", "5000", "42");
        message(repondApresDemarrage(JOptionPane.YES_OPTION));
        assertEquals("Demarre", m_bouton.getText());
        assertEquals(0, nbLignes());
        nettoie();

        // Le fichier s'arrete apres un temps, avant son dossard : ce temps est garde, sans dossard.
        ecrit(TEMPS, String.valueOf(System.currentTimeMillis()), "5000", "42", "7000");
        message(repondApresDemarrage(JOptionPane.YES_OPTION));
        assertEquals("Prend chrono", m_bouton.getText());
        // The trailing 7000 with no bib line after it becomes row 2 without a bib.
        assertEquals("2 - 00:00:07 000", ligne(2));
    }

    @Test
    public void aideAProposOuvrePuisFermeLaBoite() {
        demarre();
        clique(article("Aide", "A propos"));
        JDialog boite = trouve(JDialog.class, d -> d instanceof Chronometre_AboutBox);
        // The box is expected to be modal and to stop showing once OK is clicked.
        assertTrue(boite.isModal());
        cliqueEtAttend(trouve(JButton.class, b -> b.getText().equals("OK")));
        attend("la boite fermee", () -> !boite.isShowing());
    }
}
