package renrozo;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    // Saison en cours : les annees de naissance des categories se comptent depuis l'annee courante
    public static final int Saison = Calendar.getInstance().get(Calendar.YEAR);

    // Categories d'age de l'athletisme francais
    public static final String[] Categories = {
        "Eveil", "Poussin", "Benjamin", "Minime", "Cadet", "Junior", "Espoir", "Senior",
        "Veteran 1", "Veteran 2", "Veteran 3", "Veteran 4"
    };

    // Annees de naissance {premiere, derniere} de chaque categorie, dans l'ordre de Categories :
    // Eveil jusqu'a 9 ans dans la saison, Poussin 10 et 11 ans, ..., Veteran 4 des 70 ans
    public static final int[][] ClasseAgeHomme = {
        {Saison - 9, Saison - 1}, {Saison - 11, Saison - 10}, {Saison - 13, Saison - 12},
        {Saison - 15, Saison - 14}, {Saison - 17, Saison - 16}, {Saison - 19, Saison - 18},
        {Saison - 22, Saison - 20}, {Saison - 39, Saison - 23}, {Saison - 49, Saison - 40},
        {Saison - 59, Saison - 50}, {Saison - 69, Saison - 60}, {1900, Saison - 70}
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
