/*
 * Checks that ChronoEditeur rows edited by hand are written to Course/TempsDossard.txt within a
 * save period. At the next opening, YES brings those rows back unchanged. NO deletes the file and
 * rebuilds the rows from temps.txt alone.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le ChronoEditeur sauve ses lignes toutes les 30 secondes et les propose a l'ouverture suivante.
 */
public class ChronoEditeurSauvegardeTest {

    @Before
    @After
    public void nettoyage() {
        nettoie("Course");
    }

    @Test
    public void sauveToutesLesTrenteSecondesEtReprendALOuvertureSuivante() {
        ecrit("Course/temps.txt", "0", "5000", "1", "7000", "2");
        demarre();
        JTable tableau = ouvreChronoEditeur(2);
        modifie(tableau, "15", 0, 1);
        // Two rows of seven lines each give 14 lines; the wait of up to 40 s covers one 30 s save
        // period.
        attend("la sauvegarde", () -> lignes("Course/TempsDossard.txt").size() == 14, 40000);
        // Each row is saved as rank, bib, time in ms, stopwatch rank, stopwatch bib, stopwatch
        // time, then a validity flag; the edited bib 15 appears only in the second position.
        assertEquals(Arrays.asList("1", "15", "5000", "1", "1", "5000", "true", "2", "2", "7000", "2", "2", "7000", "true"),
                lignes("Course/TempsDossard.txt"));

        nettoie();
        // The answer is armed before the start because the question comes up while the editor
        // opens.
        CompletableFuture<String> reponse = repond(JOptionPane.YES_OPTION);
        demarre();
        JTable reprise = ouvreChronoEditeur(2);
        assertEquals("Voulez-vous continuer un fichier de temps", message(reponse));
        assertEquals("15", ligne(reprise, 0).get(1));
        // Two seconds later there are still only two rows, so rereading temps.txt adds no
        // duplicates to the resumed rows.
        pause(2000);
        assertEquals(2, (int) lit(reprise::getRowCount));

        nettoie();
        // After NO, the saved file is gone and row 0 shows the stopwatch bib 1 again instead of
        // 15.
        reponse = repond(JOptionPane.NO_OPTION);
        demarre();
        JTable nouveau = ouvreChronoEditeur(2);
        message(reponse);
        assertFalse(Files.exists(fichier("Course/TempsDossard.txt")));
        assertEquals("1", ligne(nouveau, 0).get(1));
    }
}
