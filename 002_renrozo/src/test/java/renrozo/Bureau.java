package renrozo;

import static outils.Ecran.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Outils des tests du bureau de course : le demarrer comme Main, trouver ses champs par leur
 * etiquette, ecrire et lire les fichiers de la course.
 */
class Bureau {

    static Interface demarre() {
        new Main();
        return trouve(Interface.class, f -> true);
    }

    /** Le champ place a droite de l'etiquette, comme l'utilisateur le voit. */
    static JComponent champ(String iEtiquette) {
        JLabel etiquette = trouve(JLabel.class, l -> iEtiquette.equals(l.getText()));
        return lit(() -> {
            Container parent = etiquette.getParent();
            GridBagLayout grille = (GridBagLayout) parent.getLayout();
            GridBagConstraints position = grille.getConstraints(etiquette);
            for (Component c : parent.getComponents()) {
                GridBagConstraints p = grille.getConstraints(c);
                if (p.gridx == position.gridx + 1 && p.gridy == position.gridy)
                    return (JComponent) c;
            }
            throw new AssertionError("rien a droite de " + iEtiquette);
        });
    }

    static void saisit(String iEtiquette, String iTexte) {
        JTextComponent champ = (JTextComponent) champ(iEtiquette);
        edt(() -> champ.setText(iTexte));
    }

    static String texte(String iEtiquette) {
        JTextComponent champ = (JTextComponent) champ(iEtiquette);
        return lit(champ::getText);
    }

    static void appuie(String iBouton) {
        cliqueEtAttend(bouton(JButton.class, iBouton));
    }

    static JList listeDesCoureurs() {
        return trouve(JList.class, l -> true);
    }

    static List<String> noms() {
        JList liste = listeDesCoureurs();
        return lit(() -> {
            Object[] noms = new Object[liste.getModel().getSize()];
            for (int i = 0; i < noms.length; i++)
                noms[i] = liste.getModel().getElementAt(i).toString();
            return Arrays.asList(Arrays.copyOf(noms, noms.length, String[].class));
        });
    }

    /** Le coureur choisi dans la liste. */
    static String coureurChoisi() {
        JList liste = listeDesCoureurs();
        return lit(() -> String.valueOf(liste.getSelectedValue()));
    }

    /** Un clic sur la ligne iIndex de la liste des coureurs. */
    static void choisit(int iIndex) {
        JList liste = listeDesCoureurs();
        edt(() -> liste.setSelectedIndex(iIndex));
        clicSouris(liste, 5, 5, java.awt.event.MouseEvent.BUTTON1);
    }

    static Path fichier(String iChemin) {
        return Paths.get(iChemin);
    }

    /** Un fichier de coureur, tel que Coureur.sauvegarde l'ecrit. */
    static void coureur(String iNom, String iPrenom, boolean iMasculin, int iAnnee, String iCategorie, int iDossard) {
        ecrit("Course/" + iNom + "_" + iPrenom + ".cou", iNom, iPrenom, "", "VILLE", "CLUB", "1", "1",
                String.valueOf(iAnnee), iCategorie, String.valueOf(iDossard), String.valueOf(iMasculin));
    }

    /** Ouvre le ChronoEditeur et attend qu'il ait lu iNbLignes temps du chronometre. */
    static JTable ouvreChronoEditeur(int iNbLignes) {
        appuie("Chronometre");
        JTable tableau = trouve(JTable.class, t -> true);
        attend(iNbLignes + " lignes lues", () -> lit(tableau::getRowCount) == iNbLignes);
        return tableau;
    }

    /** Les six cellules d'une ligne du ChronoEditeur, comme il les affiche. */
    static List<String> ligne(JTable iTableau, int iLigne) {
        return lit(() -> {
            String[] cellules = new String[iTableau.getColumnCount()];
            for (int i = 0; i < cellules.length; i++)
                cellules[i] = String.valueOf(iTableau.getValueAt(iLigne, i));
            return Arrays.asList(cellules);
        });
    }

    /** Une cellule du ChronoEditeur corrigee comme au clavier. */
    static void modifie(JTable iTableau, String iValeur, int iLigne, int iColonne) {
        edt(() -> iTableau.setValueAt(iValeur, iLigne, iColonne));
    }

    static void selectionne(JTable iTableau, int iPremiere, int iDerniere) {
        edt(() -> iTableau.setRowSelectionInterval(iPremiere, iDerniere));
    }
}
