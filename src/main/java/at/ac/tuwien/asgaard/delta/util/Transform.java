/*
 * Runs DTD and XML stylesheet transformations from the command line, and offers convertDTD for
 * turning a DTD at a URL into a link-enriched DTD file. main reads an optional leading "-<letter>"
 * flag as the mode, works out the target file (given, or derived from the source name), then
 * dispatches to convertDTD or an XMLUtils method. convertDTD builds one Transformer from the
 * bundled convertDTD.xsl on first use and keeps it in a static field for later calls. The static
 * Class fields hold classes resolved through classForName, so each name is looked up once.
 */
package at.ac.tuwien.asgaard.delta.util;

import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Transform {

   /**
    * Null until the first convertDTD call; public, so a caller can set or reset it, and a null
    * value makes the next call rebuild it.
    */
   public static Transformer convertDTDTransformer;

   public static void convertDTD(URL url, File targetFile)
           throws TransformerException, IOException {
      // The stylesheet is read from the resource next to this class only when no transformer is
      // cached yet.
      if (convertDTDTransformer == null) {
         StreamSource styleSource = new StreamSource(new BufferedReader(
                 new InputStreamReader((transformClass == null ? (transformClass = classForName("at.ac.tuwien.asgaard.delta.util.Transform")) : transformClass).getResourceAsStream("convertDTD.xsl"))));
         convertDTDTransformer = XMLUtils.getTransformerFactory().newTransformer(styleSource);
      }
      // FileWriter creates or overwrites targetFile before the transformation starts.
      XMLUtils.transformDTD(url, new BufferedWriter(new FileWriter(targetFile)),
                            convertDTDTransformer);
   }

   public static void main(String args[]) {
      File file;
      File outFile;
      // With no arguments, or a flag alone such as "-D", there is no source file, so only the
      // usage text is printed.
      if (args.length < 1 || (args.length == 1 && args[0].charAt(0) == '-')) {
         System.out.println("Usage: java at.ac.tuwien.asgaard.delta.util.Transform [-L|-D|-S] " +
                 "<original DTD> [<target-file>]");
         System.out.println("  -L ... transform DTD to link-enriched DTD   (default option)");
         System.out.println("  -D ... transform DTD to HTML documentation");
         System.out.println("  -S ... transform DTD to 'syntax-highlighted' source (HTML)");
         System.out.println("Usage: java at.ac.tuwien.asgaard.delta.util.Transform -T <sourceXML> <targetX(HT)ML> <XSL file>");
         System.out.println("  ... transform <sourceXML> to <targetXML> using <XSL file>");
         System.out.println("Usage: java at.ac.tuwien.asgaard.delta.util.Transform -X <sourceXML> <targetHTML>");
         System.out.println("  ... transform XML file <sourceXML> to formatted source <targetHTML>");
         return;
      }
      char mode = 'L';
      int offset = 0;
      // Only the flag's second character selects the mode, so "-Dx" acts as 'D'; without a flag,
      // offset stays 0 and mode stays 'L'.
      if (args[0].charAt(0) == '-') {
         offset = 1;
         mode = args[0].charAt(1);
      }
      String srcName = args[offset];
      file = new File(srcName);
      if (args.length > offset + 1) {
         outFile = new File(args[offset + 1]);
         // Writing over the source while it is read would destroy the input, so identical paths
         // are refused.
         if (file.equals(outFile)) {
            System.out.println("<source-file> must NOT match <target-file> !");
            return;
         }
      } else {
         // The default target goes beside the source, e.g. "dtds/guide.dtd" in mode 'L' becomes
         // "dtds/guide_DELTA.dtd", in mode 'D' "dtds/guide-dtd_doc.html".
         String dtdFileName = getFileName(srcName);
         String outSuffix;
         switch (mode) {
            case 'L':
               outSuffix = "_DELTA.dtd";
               break;
            case 'D':
               outSuffix = "-dtd_doc.html";
               break;
            case 'S':
            // Modes 'X' and 'T' and unknown letters also fall here when no target is given.
            default:
               outSuffix = "-dtd_src.html";
         }
         outFile = new File(file.getParentFile(), dtdFileName + outSuffix);
      }
      System.out.println("Transforming \"" + file + "\"\n  to \"" + outFile + "\" ...");
      try {
         // perform the selected transformation
         switch (mode) {
            case 'L':
               convertDTD(file.toURI().toURL(), outFile);
               break;
            case 'D':
               XMLUtils.transformDTD2Report(file.toURI().toURL(),
                                            new BufferedWriter(new FileWriter(outFile)));
               break;
            case 'S':
               XMLUtils.transformDTD2Source(file.toURI().toURL(),
                                            new BufferedWriter(new FileWriter(outFile)));
               break;
            case 'X':
               // The source is read with its system id, so that a DTD named relative to it is found.
               BufferedWriter xmlSrcWriter = new BufferedWriter(new FileWriter(outFile));
               // The xml2html.xsl stylesheet is loaded from the resource beside XMLUtils.
               XMLUtils.getTransformerFactory().newTransformer(new StreamSource(new InputStreamReader((xmlUtilsClass == null ? (xmlUtilsClass = classForName("at.ac.tuwien.asgaard.util.xml.XMLUtils")) : xmlUtilsClass).getResourceAsStream("xml2html.xsl"))))
                       .transform(new StreamSource(file), new StreamResult(xmlSrcWriter));
               xmlSrcWriter.close();
               break;
            case 'T':
               // The stylesheet comes from args[3]; with fewer arguments the index error is caught
               // at the generic handler and printed as "Error occured".
               XMLUtils.transform(file, new File(args[3]), outFile);
               break;
         }
         // An unknown mode letter matches no case, so nothing is written, yet "Done." is still
         // printed.
         System.out.println("Done.");
      } catch (IOException ex) {
         System.err.println("I/O error occured: " + ex.getMessage());
      } catch (TransformerException txex) {
         System.err.println("XSL-Transformation error occured: " + txex.
                 getMessageAndLocation());
      } catch (Exception ex) {
         System.err.println("Error occured: " + ex);
      }
   }

   // Returns the filename without (last) extension and without path of the
   // filename String specified.
   private static String getFileName(String filename) {
      // E.g. on Windows "C:\dtd\guide.v2.dtd" splits after the last backslash to "guide.v2.dtd",
      // and the last dot then gives "guide.v2".
      int pos = filename.lastIndexOf(File.separatorChar); // Extract the filename
      if (pos == -1 && File.separatorChar != '/') {
         pos = filename.lastIndexOf('/'); // Use slash as separator char
      }
      if (pos == -1) {
         // A name like "C:guide.dtd" has no separator, so the colon marks where the name starts.
         pos = filename.lastIndexOf(':');
      }
      String filenameOnly = filename.substring(pos + 1);
      // Extract the filename without (last) extension
      pos = filenameOnly.lastIndexOf('.');
      // A dot at index 0 (".dtd") or no dot at all leaves the name whole.
      return pos < 1
              ? filenameOnly : filenameOnly.substring(0, pos);
   }

   static Class xmlUtilsClass;
   static Class transformClass;

   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException ex) {
         // The checked ClassNotFoundException is wrapped as an Error with its cause, so callers
         // need no catch clause.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }
}
