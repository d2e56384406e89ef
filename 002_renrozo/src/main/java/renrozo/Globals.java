package renrozo;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Valeurs communes a toutes les fenetres de RenroZo.
 *
 */
public class Globals {

    public static final String Version = "RenroZo version 1.0";

    public static final Font Police = new Font("Dialog", Font.PLAIN, 12);

    // Couleur des champs pendant la modification d'un coureur existant
    public static final Color VertClair = new Color(200, 255, 200);

    // Categories d'age de l'athletisme francais (saison 2003)
    public static final String[] Categories = {
        "Eveil", "Poussin", "Benjamin", "Minime", "Cadet", "Junior", "Espoir", "Senior",
        "Veteran 1", "Veteran 2", "Veteran 3", "Veteran 4"
    };

    // Annees de naissance {premiere, derniere} de chaque categorie, dans l'ordre de Categories
    public static final int[][] ClasseAgeHomme = {
        {1994, 2002}, {1992, 1993}, {1990, 1991}, {1988, 1989}, {1986, 1987}, {1984, 1985},
        {1981, 1983}, {1964, 1980}, {1954, 1963}, {1944, 1953}, {1934, 1943}, {1900, 1933}
    };

    // Les categories sont les memes pour les femmes
    public static final int[][] ClasseAgeFemme = ClasseAgeHomme;

    // Titres des colonnes du ChronoEditeur (voir AffichageChrono.Donnee.prendDonnee)
    public static final String[] NomsColonnes = {
        "Rang", "Dossard", "Temps", "Rang chrono", "Dossard chrono", "Temps chrono"
    };

    // Temps ecoule en millisecondes, affiche comme le chronometre : 65250 donne 00:01:05 250
    public static String convertitTemps(long iTemps) {
        return formate("HH:mm:ss SSS", iTemps);
    }

    // Temps ecoule sans les millisecondes, pour les pages de resultats
    public static String convertitTempsSimple(long iTemps) {
        return formate("HH:mm:ss", iTemps);
    }

    private static String formate(String iFormat, long iTemps) {
        SimpleDateFormat formatter = new SimpleDateFormat(iFormat);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(iTemps));
    }
}
