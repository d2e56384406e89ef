/*
 * Checks the editing of ChronoEditeur cells and its buttons on three stopwatch times: 5000 ms for
 * bib 1, 7000 for 2 and 9000 for 3. Bad entries must leave the previous value in place, and a time
 * typed without milliseconds gets " 000". The line and bib buttons must shift only the columns
 * they concern, and ranks are numbered again after each change.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Les corrections du ChronoEditeur : cellules de dossard et de temps, et ses boutons.
 */
public class ChronoEditeurCorrectionTest {

    @Before
    @After
    public void nettoyage() {
        nettoie("Course");
    }

    private static String cellule(JTable iTableau, int iLigne, int iColonne) {
        return ligne(iTableau, iLigne).get(iColonne);
    }

    @Test
    public void lesCellulesEtLesBoutonsCorrigentLesTemps() {
        ecrit("Course/temps.txt", "0", "5000", "1", "7000", "2", "9000", "3");
        demarre();
        JTable tableau = ouvreChronoEditeur(3);

        modifie(tableau, "15", 0, 1);
        // "quinze" is not a number, so the cell keeps 15.
        modifie(tableau, "quinze", 0, 1);
        assertEquals("15", cellule(tableau, 0, 1));
        modifie(tableau, "00:00:04 500", 0, 2);
        assertEquals("00:00:04 500", cellule(tableau, 0, 2));
        // A time without milliseconds is completed to 00:00:06 000, and "bientot" is then
        // rejected.
        modifie(tableau, "00:00:06", 1, 2);
        modifie(tableau, "bientot", 1, 2);
        assertEquals("00:00:06 000", cellule(tableau, 1, 2));

        selectionne(tableau, 1, 1);
        // Inserting at selected row 1 adds an empty row and renumbers the ranks below it: the old
        // row 1 becomes row 2 with rank 3, and its stopwatch columns are unchanged.
        appuie("Insere ligne");
        assertEquals(Arrays.asList("2", "", "", "", "", ""), ligne(tableau, 1));
        assertEquals(Arrays.asList("3", "2", "00:00:06 000", "2", "2", "00:00:07 000"), ligne(tableau, 2));

        // Marking the empty row invalid takes it out of the ranking, so the next row becomes rank
        // 2 again.
        appuie("Invalide/Valide");
        assertEquals("Invalide", cellule(tableau, 1, 0));
        assertEquals("2", cellule(tableau, 2, 0));
        appuie("Invalide/Valide");
        assertEquals("2", cellule(tableau, 1, 0));

        selectionne(tableau, 0, 0);
        // Insert dossard pushes the bib column down by one from the selected row, leaving the
        // other columns in place, and Enleve dossard pulls it back up.
        appuie("Insere dossard");
        assertEquals(Arrays.asList("", "15", "", "2"), Arrays.asList(cellule(tableau, 0, 1), cellule(tableau, 1, 1),
                cellule(tableau, 2, 1), cellule(tableau, 3, 1)));
        appuie("Enleve dossard");
        assertEquals(Arrays.asList("15", "", "2", ""), Arrays.asList(cellule(tableau, 0, 1), cellule(tableau, 1, 1),
                cellule(tableau, 2, 1), cellule(tableau, 3, 1)));
    }
}
