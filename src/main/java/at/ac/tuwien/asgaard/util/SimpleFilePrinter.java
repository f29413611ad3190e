/*
 * Prints a text file as plain monospaced lines. The constructor takes the system's printer job and
 * its default page; `setupPageFormat` and `setupJobOptions` may then show their dialogs before
 * `printFile`. `printFile` reads the file into `lines`, expanding tabs, and starts the job. The
 * job then calls `print` once per page index, and each call draws the slice of `lines` that fits
 * on that page.
 */
package at.ac.tuwien.asgaard.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints a text file line by line in a monospaced font. The page format and the print job
 * options are asked from the user first.
 */
public class SimpleFilePrinter implements Printable {

    private static final Font FONT = new Font("Monospaced", Font.PLAIN, 9);
    private static final int TAB_SIZE = 4;

    private final File file;
    private final PrinterJob printerJob;
    private PageFormat pageFormat;
    private List<String> lines;

    public SimpleFilePrinter(File file) {
        this.file = file;
        this.printerJob = PrinterJob.getPrinterJob();
        this.pageFormat = printerJob.defaultPage();
    }

    /**
     * Shows the page setup dialog; false if the user cancelled it.
     */
    public boolean setupPageFormat() {
        final PageFormat oldFormat = pageFormat;
        pageFormat = printerJob.pageDialog(oldFormat);
        // `pageDialog` returns the very object it was given when the user cancels, so comparing by
        // identity detects the cancel, and the old format is kept.
        return pageFormat != oldFormat;
    }

    /**
     * Shows the print dialog; false if the user cancelled it.
     */
    public boolean setupJobOptions() {
        return printerJob.printDialog();
    }

    /**
     * Reads the file and prints it.
     */
    public void printFile() throws IOException, PrinterException {
        // `print` reads `lines`, so they must be loaded before the job starts.
        lines = readLines();
        printerJob.setJobName(file.getName());
        printerJob.setPrintable(this, pageFormat);
        printerJob.print();
    }

    private List<String> readLines() throws IOException {
        final List<String> l = new ArrayList<String>();
        final BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                l.add(expandTabs(line));
            }
        } finally {
            in.close();
        }
        return l;
    }

    private static String expandTabs(String line) {
        if (line.indexOf('\t') < 0) {
            return line;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            final char c = line.charAt(i);
            if (c == '\t') {
                // Pads to the next multiple of `TAB_SIZE`, counted in the expanded text, with at
                // least one space: "ab\tc" becomes "ab  c", and a tab at column 4 adds four
                // spaces.
                do {
                    sb.append(' ');
                } while (sb.length() % TAB_SIZE != 0);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
        g.setFont(FONT);
        final FontMetrics fm = g.getFontMetrics();
        final int lineHeight = fm.getHeight();
        final int linesPerPage = Math.max(1, (int) (pf.getImageableHeight() / lineHeight));
        final int first = pageIndex * linesPerPage;
        // An empty file still prints one blank page 0; any page starting past the last line ends
        // the job.
        if (first >= lines.size() && !(pageIndex == 0 && lines.isEmpty())) {
            return NO_SUCH_PAGE;
        }
        final Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        // Starting at the ascent puts the top of the first line at the margin.
        int y = fm.getAscent();
        for (int i = first; i < Math.min(first + linesPerPage, lines.size()); i++) {
            g2.drawString(lines.get(i), 0, y);
            y += lineHeight;
        }
        return PAGE_EXISTS;
    }
}
