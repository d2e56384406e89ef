/*
 * Shows a non-resizable, disabled splash window centred on the screen, with an image loaded from
 * the classpath and the Globals.Version text beneath it. The constructor builds the layout through
 * jbInit, then replaces the label text and, when the intro.png resource is found, sizes the image
 * label to the icon. postEvent swallows every event by returning true, and getFont always returns
 * a bold 11-point Dialog font.
 */
package renrozo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Page d'introduction de l'application
 *
 */
public class IntroImage extends Frame {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel m_image = new JLabel();
    private JLabel m_message = new JLabel();

    public IntroImage() {
        try {
            jbInit();

            // This replaces the placeholder text set in jbInit, so jbInit has to run first.
            m_message.setText(Globals.Version);

            URL introImageURL
                    = IntroImage.class.getResource("intro.png");
            if (introImageURL != null) {
                ImageIcon introImage = new ImageIcon(introImageURL);
                if (introImage != null) {
                    m_image.setIcon(introImage);
                    Dimension imageDim = new Dimension(introImage.getIconWidth(), introImage.getIconHeight());
                    m_image.setPreferredSize(imageDim);
                }
            }
            setVisible(false);
            setSize(380, 300);
            // pack recomputes the size from the preferred sizes and so overrides the 380x300 set
            // just above; the centring below uses the packed size.
            pack();

            // Centre la page.
            this.setLocation(this.getToolkit().getScreenSize().width / 2 - this.getSize().width / 2,
                    this.getToolkit().getScreenSize().height / 2 - this.getSize().height / 2);

            setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean postEvent(Event evt) {
        return true;
    }

    public Font getFont() {
        return new Font("Dialog", Font.BOLD, 11);
    }

    private void jbInit() throws Exception {

        this.setEnabled(false);
        this.setTitle("Demarage de RenroZo");
        this.setResizable(false);
        this.setLayout(borderLayout1);
        m_message.setBackground(Color.white);
        m_message.setText("RenroZo");
        m_image.setMaximumSize(new Dimension(1000, 1000));
        m_image.setMinimumSize(new Dimension(300, 200));
        m_image.setPreferredSize(new Dimension(300, 200));
        // Ajouter l'image
        this.add(m_image, BorderLayout.CENTER);
        // Ajouter Version
        this.add(m_message, BorderLayout.SOUTH);
    }
}
