/*
 * Checks that the ChronoEditeur turns temps.txt into rows and picks up pairs added later to the
 * file. It also checks that closing the editor only hides it, so the Chronometre button shows the
 * same window again. Each row shows rank, bib and time, followed by the stopwatch's own rank, bib
 * and time.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le ChronoEditeur ouvert par le bouton Chronometre lit les temps du chronometre chaque seconde.
 */
public class ChronoEditeurTest {

    @Before
    @After
    public void nettoyage() {
        nettoie("Course");
    }

    @Test
    public void litLesTempsDuChronometreChaqueSeconde() {
        String depart = String.valueOf(System.currentTimeMillis());
        ecrit("Course/temps.txt", depart, "5000", "42", "7000", "-1000007", "9000", "-999999");
        demarre();
        JTable tableau = ouvreChronoEditeur(3);
        AffichageChrono editeur = trouve(AffichageChrono.class, f -> true);

        assertEquals(Arrays.asList("1", "42", "00:00:05 000", "1", "42", "00:00:05 000"), ligne(tableau, 0));
        // An invalid stored bib, such as -1000007, gives an Invalide rank and an empty bib, with
        // "7 (invalide)" in the stopwatch column; -999999 shows "(invalid)".
        assertEquals(Arrays.asList("Invalide", "", "00:00:07 000", "2", "7 (invalide)", "00:00:07 000"),
                ligne(tableau, 1));
        assertEquals(Arrays.asList("Invalide", "", "00:00:09 000", "3", "(invalid)", "00:00:09 000"),
                ligne(tableau, 2));

        ecrit("Course/temps.txt", depart, "5000", "42", "7000", "-1000007", "9000", "-999999", "11000", "8");
        // Rewriting the file with one more pair adds a fourth row within the wait.
        attend("le nouveau temps lu", () -> lit(tableau::getRowCount) == 4);
        // The new row ranks 2 because the two invalid rows are not counted, while its stopwatch
        // rank is 4.
        assertEquals(Arrays.asList("2", "8", "00:00:11 000", "4", "8", "00:00:11 000"), ligne(tableau, 3));

        appuie("Ferme");
        assertFalse(editeur.isShowing());
        appuie("Chronometre");
        // The same editor instance comes back after Ferme.
        assertSame(editeur, trouve(AffichageChrono.class, f -> true));
    }
}
