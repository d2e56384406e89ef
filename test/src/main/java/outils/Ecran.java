package outils;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Outils des tests : agir sur les fenetres des programmes comme un utilisateur, depuis le thread
 * du test, et repondre a leurs boites de dialogue.
 */
public class Ecran {

    /** Execute iAction dans le thread de Swing et attend sa fin. */
    public static void edt(Runnable iAction) {
        if (SwingUtilities.isEventDispatchThread()) {
            iAction.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(iAction);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lit une valeur dans le thread de Swing. */
    public static <T> T lit(Callable<T> iLecture) {
        Object[] valeur = new Object[1];
        edt(() -> {
            try {
                valeur[0] = iLecture.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return (T) valeur[0];
    }

    /** Attend, dix secondes au plus, que iCondition soit vraie. */
    public static void attend(String iQuoi, BooleanSupplier iCondition) {
        attend(iQuoi, iCondition, 10000);
    }

    public static void attend(String iQuoi, BooleanSupplier iCondition, long iMillis) {
        long fin = System.currentTimeMillis() + iMillis;
        while (!iCondition.getAsBoolean()) {
            if (System.currentTimeMillis() > fin)
                fail("attendu : " + iQuoi);
            pause(100);
        }
    }

    public static void pause(long iMillis) {
        try {
            Thread.sleep(iMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Premier composant affiche de ce type, dans une fenetre affichee, qui satisfait iTest. */
    public static <T extends Component> T cherche(Class<T> iType, Predicate<T> iTest) {
        return lit(() -> {
            for (Window fenetre : Window.getWindows()) {
                if (fenetre.isShowing()) {
                    T trouve = cherche(fenetre, iType, iTest);
                    if (trouve != null)
                        return trouve;
                }
            }
            return null;
        });
    }

    /** Le composant affiche dans iRacine. */
    public static <T extends Component> T cherche(Component iRacine, Class<T> iType, Predicate<T> iTest) {
        if (iType.isInstance(iRacine) && iRacine.isShowing() && iTest.test(iType.cast(iRacine)))
            return iType.cast(iRacine);
        if (iRacine instanceof Container)
            for (Component fils : ((Container) iRacine).getComponents()) {
                T trouve = cherche(fils, iType, iTest);
                if (trouve != null)
                    return trouve;
            }
        return null;
    }

    /** Comme cherche, en attendant que le composant soit affiche. */
    public static <T extends Component> T trouve(Class<T> iType, Predicate<T> iTest) {
        Object[] trouve = new Object[1];
        attend("un " + iType.getSimpleName(), () -> (trouve[0] = cherche(iType, iTest)) != null);
        return iType.cast(trouve[0]);
    }

    /** Le bouton, l'article de menu ou la case affiche avec ce texte. */
    public static <T extends AbstractButton> T bouton(Class<T> iType, String iTexte) {
        return trouve(iType, b -> iTexte.equals(b.getText()));
    }

    /** Article d'un menu de la barre de menus affichee. */
    public static JMenuItem article(String iMenu, String iArticle) {
        JMenu menu = bouton(JMenu.class, iMenu);
        return lit(() -> {
            for (int i = 0; i < menu.getItemCount(); i++)
                if (menu.getItem(i) != null && iArticle.equals(menu.getItem(i).getText()))
                    return menu.getItem(i);
            throw new AssertionError("pas d'article " + iArticle);
        });
    }

    /** Clique sans attendre : l'action peut ouvrir une boite modale. */
    public static void clique(AbstractButton iBouton) {
        SwingUtilities.invokeLater(iBouton::doClick);
    }

    /** Clique et attend la fin de l'action. */
    public static void cliqueEtAttend(AbstractButton iBouton) {
        edt(iBouton::doClick);
    }

    public static void clicSouris(Component iCible, int iX, int iY, int iBouton) {
        edt(() -> iCible.dispatchEvent(new MouseEvent(iCible, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, iX, iY, 1, iBouton == MouseEvent.BUTTON3, iBouton)));
    }

    /** Frappe d'un caractere (evenement KEY_TYPED). */
    public static void tape(Component iCible, char iCaractere) {
        edt(() -> iCible.dispatchEvent(new KeyEvent(iCible, KeyEvent.KEY_TYPED,
                System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, iCaractere)));
    }

    /** Touche enfoncee puis relachee (KEY_PRESSED, KEY_RELEASED). */
    public static void touche(Component iCible, int iCode, char iCaractere) {
        edt(() -> {
            iCible.dispatchEvent(new KeyEvent(iCible, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, iCode, iCaractere));
            iCible.dispatchEvent(new KeyEvent(iCible, KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, iCode, iCaractere));
        });
    }

    /**
     * Repond iOption a la prochaine boite de JOptionPane qui s'affiche. Le resultat donne le
     * message de la boite, une fois repondue.
     */
    public static CompletableFuture<String> repond(int iOption) {
        CompletableFuture<String> message = new CompletableFuture<>();
        Thread reponse = new Thread(() -> {
            JOptionPane boite = trouve(JOptionPane.class,
                    b -> b.getValue() == JOptionPane.UNINITIALIZED_VALUE);
            String texte = lit(() -> {
                boite.setValue(iOption);
                return String.valueOf(boite.getMessage());
            });
            message.complete(texte);
        });
        reponse.setDaemon(true);
        reponse.start();
        return message;
    }

    /** Message de la boite a laquelle repond a repondu. */
    public static String message(CompletableFuture<String> iReponse) {
        try {
            return iReponse.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("aucune boite de dialogue", e);
        }
    }

    /** Les lignes du fichier, aucune s'il n'existe pas. */
    public static List<String> lignes(String iChemin) {
        try {
            return Files.readAllLines(Paths.get(iChemin));
        } catch (IOException e) {
            return Arrays.asList();
        }
    }

    /** Ecrit le fichier, et son dossier s'il manque. */
    public static void ecrit(String iChemin, String... iLignes) {
        Path fichier = Paths.get(iChemin);
        try {
            Files.createDirectories(fichier.getParent());
            Files.write(fichier, Arrays.asList(iLignes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ferme toutes les fenetres et efface les dossiers que les programmes ecrivent. */
    public static void nettoie(String... iDossiers) {
        edt(() -> {
            for (Window fenetre : Window.getWindows())
                fenetre.dispose();
        });
        for (String dossier : iDossiers)
            efface(new File(dossier));
    }

    private static void efface(File iFichier) {
        File[] fils = iFichier.listFiles();
        if (fils != null)
            for (File f : fils)
                efface(f);
        iFichier.delete();
    }
}
