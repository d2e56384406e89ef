/*
 * Starts the application by showing the IntroImage splash, building the Interface window and
 * running it on a new thread, then disposing of the splash.
 */
package renrozo;

/**
 * Fonction principale
 *
 */
public class Main {

    static public IntroImage m_introImage;

    public Main() {
        m_introImage = new IntroImage();
        Interface fenetre = new Interface();
        Thread interfaceThread = new Thread(fenetre);
        interfaceThread.start();
        if (m_introImage != null) {
            m_introImage.dispose();
        }
    }

    public static void main(String[] argv) {
        try {
            new Main();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
