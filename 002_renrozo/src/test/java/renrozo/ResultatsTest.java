/*
 * Drives the Resultats flow from the screen as a user would. It declares five runners and writes
 * the course and times files, starts the program and opens the ChronoEditeur. It then clicks
 * Resultats twice, refusing the warning box and then accepting it. Finally it checks the HTML
 * pages under Resultats and the tabs of the men's and women's result windows, reading Swing state
 * through Ecran helpers.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le bouton Resultats : les temps valides du ChronoEditeur donnes aux coureurs, les pages et les
 * fenetres des hommes et des femmes.
 */
public class ResultatsTest {

    /**
     * Running the cleanup both before and after each test closes every window and deletes Course
     * and Resultats, so no file or window from an earlier run can satisfy these checks.
     */
    @Before
    @After
    public void nettoyage() {
        nettoie("Course", "Resultats");
    }

    /**
     * A missing page gives an empty string, because lignes returns no lines when the file cannot
     * be read.
     */
    private static String page(String iNom) {
        return String.join("\n", lignes("Resultats/" + iNom));
    }

    /** Une ligne de classement : rang, temps, dossard, nom et vitesse. */
    private static String rang(int iRang, String iTemps, int iDossard, String iNom, String iVitesse) {
        // The returned string is a regex: the optional group allows an extra bold cell between
        // time and dossard, and the dot in a speed such as 12.0 matches any character.
        return "<td> <center>" + iRang + "</center> </td>\n<td> <center>" + iTemps + "</center> </td>\n"
                + "(<td> <center><b>[^<]*</b></center> </td>\n)?<td> <center>" + iDossard + "</center> </td>\n<td>"
                + iNom + "</td>\n<td>VILLE CLUB</td>\n<td>" + iVitesse + "</td>";
    }

    /**
     * Waits up to ten seconds for the shown result window with this title, then takes its first
     * shown tabbed pane, searching depth first.
     */
    private static JTabbedPane onglets(String iFenetre) {
        AffichageResultats fenetre = trouve(AffichageResultats.class, f -> f.getTitle().equals(iFenetre));
        return cherche(fenetre, JTabbedPane.class, o -> true);
    }

    @Test
    public void lesTempsValidesDonnentLesPagesEtLesFenetresDeResultats() {
        coureur("DUPONT", "JEAN", true, Globals.Saison - 18, "Junior", 1);
        coureur("MARTIN", "PAUL", true, Globals.Saison - 30, "Senior", 2);
        coureur("DURAND", "ANNE", false, Globals.Saison - 30, "Senior", 3);
        coureur("LEROY", "LUC", true, 1970, "Junior", 4);
        coureur("PETIT", "LEO", true, Globals.Saison - 30, "Senior", 0);
        ecrit("Course/course.txt", "Foulees", "10.0");
        ecrit("Course/temps.txt", "0", "3000000", "2", "3300000", "-1000003", "3600000", "1", "3900000", "3");
        demarre();
        ouvreChronoEditeur(4);

        // The answer thread must be started before the click, since it polls for the next
        // unanswered box; clique returns at once, so the modal box does not block the test.
        CompletableFuture<String> reponse = repond(JOptionPane.NO_OPTION);
        clique(bouton(JButton.class, "Resultats"));
        assertEquals("un coureur a une mauvaise categorie, voulez vous continuer ?", message(reponse));
        // Gives the refused action time to write anything before checking that no page appeared.
        pause(500);
        assertFalse(Files.exists(fichier("Resultats/ResulatsScratch.html")));

        reponse = repond(JOptionPane.YES_OPTION);
        clique(bouton(JButton.class, "Resultats"));
        message(reponse);
        JTabbedPane hommes = onglets("Affichage resultats hommes");
        JTabbedPane femmes = onglets("Affichage resultats femmes");

        String scratch = page("ResulatsScratch.html");
        // The expected speeds fit 10.0 divided by hours: 50 min gives 12.0 and 65 min gives 9.2.
        // LEROY has no time, so he ranks last with an empty time and a speed of " 0 ".
        assertTrue(scratch, scratch.matches("(?s).*" + rang(1, "00:50:00", 2, "MARTIN PAUL", "12.0") + "\n.*"
                + rang(2, "01:00:00", 1, "DUPONT JEAN", "10.0") + "\n.*" + rang(3, "01:05:00", 3, "DURAND ANNE", "9.2")
                + "\n.*" + rang(4, "", 4, "LEROY LUC", " 0 ") + "\n.*"));
        assertFalse(scratch.contains("PETIT"));
        assertTrue(page("ResulatsSeniorH.html").contains("MARTIN PAUL"));
        assertFalse(page("ResulatsSeniorH.html").contains("LEROY"));
        assertTrue(page("ResulatsSeniorF.html").contains("DURAND ANNE"));
        assertTrue(page("ResulatsJuniorH.html").contains("LEROY LUC"));
        assertTrue(Files.exists(fichier("Resultats/ResulatsVeteran_4F.html")));
        String meilleurs = page("MeilleursH.html");
        // [^h]* cannot run past the next h, so each row must sit under its own heading, and the
        // closing tags make DUPONT the last Junior row.
        assertTrue(meilleurs, meilleurs.matches("(?s).*<h2>Junior</h2>\n[^h]*" + rang(1, "01:00:00", 1, "DUPONT JEAN", "10.0")
                + "\n</tr>\n</table>.*<h2>Senior</h2>\n[^h]*" + rang(1, "00:50:00", 2, "MARTIN PAUL", "12.0") + ".*"));
        assertTrue(page("MeilleuresF.html").contains("DURAND ANNE"));

        // The first tab is Scratch and the last is the best three, with one tab per category
        // between them.
        int nbOnglets = Globals.Categories.length + 2;
        assertEquals(nbOnglets, (int) lit(hommes::getTabCount));
        assertEquals("Scratch", lit(() -> hommes.getTitleAt(0)));
        assertEquals("3 meilleurs Hommes", lit(() -> hommes.getTitleAt(nbOnglets - 1)));
        assertEquals(nbOnglets, (int) lit(femmes::getTabCount));
        assertEquals("3 meilleures Femmes", lit(() -> femmes.getTitleAt(nbOnglets - 1)));
    }
}
