/*
 * Runs the Verifie button of the ChronoEditeur through each check it reports, using three runner
 * files with bibs 1 to 3 and three matching times. Each case breaks one rule in a cell, reads the
 * message shown, then moves on. Invalid lines are left out of the checks.
 */
package renrozo;

import static org.junit.Assert.assertEquals;
import static outils.Ecran.*;
import static renrozo.Bureau.*;

import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Le bouton Verifie du ChronoEditeur : chaque verification et son message.
 */
public class ChronoEditeurVerifieTest {

    @Before
    @After
    public void nettoyage() {
        nettoie("Course");
    }

    /**
     * The OK answer is armed before the click, so the message box is closed and its text is
     * returned.
     */
    private static String verifie() {
        CompletableFuture<String> reponse = repond(JOptionPane.OK_OPTION);
        clique(bouton(JButton.class, "Verifie"));
        return message(reponse);
    }

    @Test
    public void chaqueVerificationDonneSonMessage() {
        coureur("BERNARD", "LUC", true, 1985, "Junior", 1);
        coureur("DURAND", "ANNE", false, 1970, "Senior", 2);
        coureur("MARTIN", "PAUL", true, 1970, "Senior", 3);
        ecrit("Course/temps.txt", "0", "5000", "1", "7000", "2", "9000", "3");
        demarre();
        JTable tableau = ouvreChronoEditeur(3);
        // Every bib belongs to a runner and the times grow, so the check passes.
        assertEquals("Verification executee avec succes", verifie());

        // Messages number lines from 1, so table row 2 is "ligne 3".
        modifie(tableau, "2", 2, 1);
        assertEquals("Les lignes 2 et 3 ont le meme numero de dossard", verifie());
        modifie(tableau, "9", 2, 1);
        // No runner file has bib 9.
        assertEquals("La ligne 3 comporte un numero de dossard invalide !!!", verifie());
        modifie(tableau, "00:00:06 000", 2, 2);
        assertEquals("Temps incorrect ligne 3", verifie());
        modifie(tableau, "0", 0, 1);
        // A bib of 0 counts as no bib.
        assertEquals("La ligne 1 n'a pas de numero de dossard", verifie());

        // Les lignes invalides ne sont pas verifiees.
        edt(() -> {
            tableau.setRowSelectionInterval(0, 0);
            tableau.addRowSelectionInterval(2, 2);
        });
        appuie("Invalide/Valide");
        assertEquals("Verification executee avec succes", verifie());
    }
}
