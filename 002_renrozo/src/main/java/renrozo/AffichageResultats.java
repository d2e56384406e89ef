/*
 * Shows result panels as tabs in a window whose bottom bar acts on the selected tab: print it,
 * open its HTML file in an external browser, or close the window. Callers add each Resultat
 * through ajouteOnglet, which labels the tab with its titre(). Printing runs printPS, which hands
 * this frame to a PrinterJob as the single page of a Book. The job then calls back print, which
 * draws whichever tab is selected at that moment.
 */
package renrozo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AffichageResultats  extends JFrame implements Printable {

    private JPanel m_barreDeBouton = new JPanel();
    private JButton m_boutonImprime = new JButton();
    private JButton m_boutonDemarreNetscape = new JButton();
    private JButton m_boutonFerme = new JButton();
    private JTabbedPane m_onglet = new JTabbedPane();

    /**
     * Builds the components before showing the window; pack then sizes it from the 640 by 480
     * preferred size of the tab pane plus the button bar. Any exception is only printed, which can
     * leave a partly built window.
     */
    public AffichageResultats(String iNomFenetre)
    {
        try
        {
            setTitle(iNomFenetre);
            jbInit();
            setVisible(true);
            pack();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports every event of the old AWT 1.0 event model as handled without passing it on; the
     * buttons use ActionListeners, which belong to the later event model.
     */
    public boolean postEvent(Event evt) { return true; }

    /**
     * Shares the font held in Globals.Police, as CaracteristiquesCourse does.
     */
    public java.awt.Font getFont()
    {
        return Globals.Police;
    }

    private void jbInit() throws Exception {
        m_boutonImprime.setText("Imprime");
        m_boutonImprime.addActionListener(
            new ActionListener()
            { public void actionPerformed(ActionEvent e)
                { boutonImprime(e); }
            }
        );
        m_boutonDemarreNetscape.setText("Netscape");
        m_boutonDemarreNetscape.addActionListener(
            new ActionListener()
            { public void actionPerformed(ActionEvent e)
                { boutonDemarreNetscape(e); }
            }
        );
        m_boutonFerme.setText("Ferme");
        m_boutonFerme.addActionListener(
            new ActionListener()
            { public void actionPerformed(ActionEvent e)
                { boutonFerme(e); }
            }
        );
        // Minimum and preferred sizes are both 640 by 480, so pack gives the tab area that size
        // even while it holds no tab.
        m_onglet.setMinimumSize(new Dimension(640, 480));
        m_onglet.setPreferredSize(new Dimension(640, 480));
        this.getContentPane().add(m_barreDeBouton, BorderLayout.SOUTH);
        m_barreDeBouton.add(m_boutonDemarreNetscape, null);
        m_barreDeBouton.add(m_boutonImprime, null);
        m_barreDeBouton.add(m_boutonFerme, null);
        this.getContentPane().add(m_onglet, BorderLayout.CENTER);
    }

    // Imprime l'onglet selectionne
    public void printPS()
    {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        Book book = new Book();
        // One entry with a default PageFormat makes the job print exactly one page, which is why
        // print can answer PAGE_EXISTS without checking pageIndex.
        book.append(this,new PageFormat());
        printerJob.setPageable(book);
        // printDialog returns false when the user cancels, and then nothing is printed.
        boolean doPrint = printerJob.printDialog();

        if(doPrint) {
            try {
                printerJob.print();
            } catch (PrinterException exception) {
                System.err.println("Printing error: " + exception);
            }
        }
    }

    public int print(Graphics g,PageFormat format,int pageIndex)
    {
        Graphics2D g2d=(Graphics2D)g;
        // Moves the origin to the imageable area so the component is drawn inside the page margins
        // rather than at the paper corner.
        g2d.translate(format.getImageableX(),format.getImageableY());
        g2d.setPaint(Color.black);
        // getSelectedComponent gives null when there is no tab; a blank page is still reported in
        // that case.
        Resultat resultat = (Resultat)m_onglet.getSelectedComponent();
        if (resultat != null)
        {
            resultat.printAll(g2d);
        }
        return Printable.PAGE_EXISTS;
    }

    void ajouteOnglet(Resultat iResultat)
    {
        m_onglet.add(iResultat, iResultat.titre());
    }

    void boutonImprime(ActionEvent e) {
        printPS();
    }

    void boutonDemarreNetscape(ActionEvent e) {
        // Builds a file: URL from the working directory, the platform separator and
        // nomFichierHTML(); for example, directory C:\course and name res.html give
        // file:C:\course\res.html. The fixed executable path is tried first. The second command
        // runs only when launching the first throws IOException, and a failure of both is silently
        // ignored.
        Resultat resultat = (Resultat)m_onglet.getSelectedComponent();
        if (resultat != null)
        {
            try {
                Runtime.getRuntime().exec("c:\\Program Files\\Internet Explorer\\iexplore.exe file:" +
                                          System.getProperty("user.dir") +
                                          System.getProperty("file.separator") +
                                          resultat.nomFichierHTML());
                return;
            }
            catch (IOException e1)
            {}
            try {
                Runtime.getRuntime().exec("netscape file:" +
                                          System.getProperty("user.dir") +
                                          System.getProperty("file.separator") +
                                          resultat.nomFichierHTML());
            }
            catch (IOException e1)
            {}
        }
    }


    void boutonFerme(ActionEvent e) {
        // Releases the window and its native resources without calling System.exit.
        dispose();
    }
}
