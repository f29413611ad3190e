/*
 * Compares plan states that the interpreter wrote to one XML log file with those in a second XML
 * check file, and prints one tab-separated row per selected result. The many compare overloads
 * only fill in defaults and all lead to the boolean-flag version: String paths become Files, a
 * missing output target becomes System.out, and an int bit mask is split into four flags. That
 * version parses the log file first into a map from valid time and entity to state. It then parses
 * the check file and removes each matching entry, so entries still left afterwards are the
 * log-only ones reported as warnings.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Compares an (internally produced) output of the interpreter with an externally imported one.
 * Creates a tabular listing of the differences.
 */
public class CompareOutput {

	/**
	 * Bit flags selecting which row kinds are printed; combine them with |, e.g. COMPARE_WARNING |
	 * COMPARE_OK is 0x000C and prints only WARNING and OK rows.
	 */
	public static final int COMPARE_MISSING = 0x0001;
	public static final int COMPARE_WRONG   = 0x0002;
	public static final int COMPARE_WARNING = 0x0004;
	public static final int COMPARE_OK      = 0x0008;

	/**
	 * Prints MISSING and WRONG rows only (mask 0x0003).
	 */
	public static final int DEFAULT_COMPARE_LEVEL = COMPARE_MISSING | COMPARE_WRONG;

	/**
	 * SAX driver class: the org.xml.sax.driver system property wins if set; otherwise a Java
	 * version string starting with "1.4" picks Crimson and any other version picks the
	 * JDK-internal Xerces parser.
	 */
	private static final String PARSER_CLASS = System.getProperty("org.xml.sax.driver",

	System.getProperty("java.version").startsWith("1.4") ? "org.apache.crimson.parser.XMLReaderImpl"
			: "com.sun.org.apache.xerces.internal.parsers.SAXParser");

	/**
	 * Expects the log path first and the check path second; prints the default rows to System.out.
	 */
	public static void main(String arguments[]) {
		CompareOutput.compare(arguments[0], arguments[1]);
	}

	public static void compare(String logFile, String checkFile) {
		CompareOutput.compare(logFile, checkFile, CompareOutput.DEFAULT_COMPARE_LEVEL);
	}

	/**
	 * If opening the output file or the comparison throws, the message goes to System.err and the
	 * comparison is rerun writing to System.out.
	 */
	public static void compare(String logFile, String checkFile, String outputFile) {
		try {
			CompareOutput.compare(logFile, checkFile, CompareOutput.createPrintStream(outputFile));
		} catch (Exception e) {
			System.err.println("Exception at comparing log-file with check-file: " + e);
			CompareOutput.compare(logFile, checkFile);
		}
	}

	public static void compare(String logFile, String checkFile, int compareLevel) {
		CompareOutput.compare(logFile, checkFile, System.out, compareLevel);
	}

	public static void compare(String logFile, String checkFile, PrintStream out) {
		CompareOutput.compare(logFile, checkFile, out, CompareOutput.DEFAULT_COMPARE_LEVEL);
	}

	public static void compare(String logFile, String checkFile, PrintStream out, int compareLevel) {
		CompareOutput.compare(new File(logFile), new File(checkFile), out, compareLevel);
	}

	/**
	 * Same fallback as above, but the rerun keeps the caller's compare level.
	 */
	public static void compare(String logFile, String checkFile, String outputFile, int compareLevel) {
		try {
			CompareOutput.compare(logFile, checkFile, CompareOutput.createPrintStream(outputFile), compareLevel);
		} catch (Exception e) {
			System.err.println("\nException at comparing log-file with check-file: " + e);
			CompareOutput.compare(logFile, checkFile, compareLevel);
		}
	}

	public static void compare(File logFile, File checkFile) {
		CompareOutput.compare(logFile, checkFile, CompareOutput.DEFAULT_COMPARE_LEVEL);
	}

	public static void compare(File logFile, File checkFile, File outputFile) {
		try {
			CompareOutput.compare(logFile, checkFile, CompareOutput.createPrintStream(outputFile));
		} catch (Exception e) {
			System.err.println("Exception at comparing log-file with check-file: " + e);
			CompareOutput.compare(logFile, checkFile);
		}
	}

	public static void compare(File logFile, File checkFile, int compareLevel) {
		CompareOutput.compare(logFile, checkFile, System.out, compareLevel);
	}

	public static void compare(File logFile, File checkFile, PrintStream out) {
		CompareOutput.compare(logFile, checkFile, out, CompareOutput.DEFAULT_COMPARE_LEVEL);
	}

	public static void compare(File logFile, File checkFile, File outputFile, int compareLevel) {
		try {
			CompareOutput.compare(logFile, checkFile, CompareOutput.createPrintStream(outputFile), compareLevel);
		} catch (Exception e) {
			System.err.println("Exception at comparing log-file with check-file: " + e);
			CompareOutput.compare(logFile, checkFile, compareLevel);
		}
	}

	public static void compare(File logFile, File checkFile, String outputFile, int compareLevel) {
		try {
			CompareOutput.compare(logFile, checkFile, CompareOutput.createPrintStream(outputFile), compareLevel);
		} catch (Exception e) {
			System.err.println("Exception at comparing log-file with check-file: " + e);
			CompareOutput.compare(logFile, checkFile, compareLevel);
		}
	}

	/**
	 * Each test compares the masked bits with the flag itself, so bits outside the four flags are
	 * ignored; e.g. 0x0005 turns on the missing and warning rows only.
	 */
	public static void compare(File logFile, File checkFile, PrintStream out, int compareLevel) {
		CompareOutput.compare(logFile, checkFile, out, ((compareLevel & CompareOutput.COMPARE_MISSING) == CompareOutput.COMPARE_MISSING), ((compareLevel & CompareOutput.COMPARE_WRONG) == CompareOutput.COMPARE_WRONG),
				((compareLevel & CompareOutput.COMPARE_WARNING) == CompareOutput.COMPARE_WARNING), ((compareLevel & CompareOutput.COMPARE_OK) == CompareOutput.COMPARE_OK));
	}

	/**
	 * Every row holds the kind, log file name, check file name, valid time, entity, then the state
	 * columns; out is closed at the end unless it is System.out, so a stream passed in cannot be
	 * reused afterwards.
	 */
	public static void compare(File logFile, File checkFile, final PrintStream out, final boolean compareMissing, final boolean compareWrong, final boolean compareWarning, final boolean compareOK) {

		final Map planStateMap = new HashMap();

		String logFileStr = logFile.getPath();
		String checkFileStr = checkFile.getPath();
		// Keeps only the part after the last separator; with no separator lastIndexOf gives -1 and
		// the whole path stays, e.g. with "/" as separator "out/run.xml" gives "run.xml" and
		// "run.xml" stays as is.
		final String logFileName = logFileStr.substring(logFileStr.lastIndexOf(File.separatorChar) + 1);
		final String checkFileName = checkFileStr.substring(checkFileStr.lastIndexOf(File.separatorChar) + 1);

		System.out.println("Compare '" + logFileName + "' with '" + checkFileName + "' ...");

		// Prefix "log<TAB>check<TAB>" shared by every printed row.
		final String log_check_path = new StringBuffer(logFileName).append('\t').append(checkFileName).append('\t').toString();

		BufferedReader inputReader = null;
		try {
			inputReader = new BufferedReader(new FileReader(logFile));

			InputSource inputSource = new InputSource(inputReader);
			inputSource.setSystemId(logFile.getAbsolutePath());

			// One reader serves both passes; only its content handler is swapped in between.
			XMLReader xmlReader = XMLReaderFactory.createXMLReader(CompareOutput.PARSER_CLASS);
			// These settings and the resolver below keep the parser from loading external entities
			// or DTDs: features a parser lacks are skipped, and any entity it still asks for is
			// answered with empty input.
			CompareOutput.setFeatureIfSupported(xmlReader, "http://xml.org/sax/features/external-general-entities", false);
			CompareOutput.setFeatureIfSupported(xmlReader, "http://xml.org/sax/features/external-parameter-entities", false);
			CompareOutput.setFeatureIfSupported(xmlReader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			xmlReader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			// First pass: records only data points that carry an entity and whose type is "plan";
			// a later point with the same time and entity replaces the earlier state.
			xmlReader.setContentHandler(new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes attr) {
					if (qName.equals("planModuleOutputDataPoint")) {

						String entityName = attr.getValue("entity");
						if (entityName != null && attr.getValue("type").equals("plan")) {
							// The key is the valid time and the entity name, separated by a tab;
							// the warning pass below splits it apart again.
							planStateMap.put(attr.getValue("validTime") + '\t' + entityName, attr.getValue("state"));
						}
					}
				}
			});
			xmlReader.parse(inputSource);

			// The first reader is closed before the variable is reused, so the finally block only
			// has to close the current one.
			inputReader.close();

			inputReader = new BufferedReader(new FileReader(checkFile));

			InputSource inputSource2 = new InputSource(inputReader);
			inputSource2.setSystemId(checkFile.getAbsolutePath());

			// Second pass: every planModuleOutputDataPoint in the check file is looked up, without
			// the type filter of the first pass.
			xmlReader.setContentHandler(new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes attr) {
					if (qName.equals("planModuleOutputDataPoint")) {

						String currentPlanState = attr.getValue("state");
						String currentValidTime = attr.getValue("validTime");
						String currentPlanId = attr.getValue("entity");

						// Using remove instead of get marks the log entry as matched; a second
						// check entry with the same key then finds nothing and is reported
						// MISSING.
						Object compPlanState = planStateMap.remove(currentValidTime + '\t' + currentPlanId);
						if (compPlanState == null) {
							if (compareMissing) {
								out.print("MISSING\t");
								out.print(log_check_path);
								out.print(currentValidTime);
								out.write('\t');
								out.print(currentPlanId);
								out.write('\t');
								out.println(currentPlanState);
							}
						} else if (compPlanState.equals(currentPlanState)) {
							// OK rows print the log state, then the check state.
							if (compareOK) {
								out.print("OK\t");
								out.print(log_check_path);
								out.print(currentValidTime);
								out.write('\t');
								out.print(currentPlanId);
								out.write('\t');
								out.print(compPlanState);
								out.write('\t');
								out.println(currentPlanState);
							}
						} else {
							// WRONG rows print the check state first, then the log state, which is
							// the reverse of OK rows.
							if (compareWrong) {
								out.print("WRONG\t");
								out.print(log_check_path);
								out.print(currentValidTime);
								out.write('\t');
								out.print(currentPlanId);
								out.write('\t');
								out.print(currentPlanState);
								out.write('\t');
								out.println(compPlanState);
							}
						}
					}
				}
			});
			xmlReader.parse(inputSource2);

			// Whatever the second pass did not remove exists only in the log file.
			if (compareWarning) {
				Iterator keyIter = planStateMap.entrySet().iterator();
				while (keyIter.hasNext()) {
					Map.Entry e = (Map.Entry) keyIter.next();
					String key = (String) e.getKey();
					// the key is the valid time and the plan id, separated by a tab
					int sep = key.indexOf('\t');
					// Splits at the first tab, matching how the first pass built the key.
					String validTime = key.substring(0, sep);
					String planId = key.substring(sep + 1);

					out.print("WARNING\t");
					out.print(log_check_path);
					out.print(validTime);
					out.write('\t');
					out.print(planId);
					// Two tabs leave the check-state column empty, so the log state lands where
					// WRONG rows put theirs.
					out.print("\t\t");
					out.println(e.getValue());
				}
			}
		} catch (Exception e) {
			// Any parse or I/O failure ends the comparison with a message on System.err; rows
			// already printed stay printed.
			System.err.println(e.toString());
		} finally {
			// System.out stays open for later output
			if (out != System.out) {
				out.close();
			}
			if (inputReader != null) {
				try {
					inputReader.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Lets parsers that reject a feature still be used; the setting is then simply not applied.
	 */
	private static void setFeatureIfSupported(XMLReader xmlReader, String feature, boolean value) {
		try {
			xmlReader.setFeature(feature, value);
		} catch (SAXException e) {
			// feature not supported by this parser
		}
	}

	/**
	 * Opens in append mode with autoflush, so rows are added after any existing content and reach
	 * the file as each line is printed; null means System.out.
	 */
	private static PrintStream createPrintStream(File outputFile) throws FileNotFoundException {
		if (outputFile == null) {
			return System.out;
		} else {
			return new PrintStream(new FileOutputStream(outputFile, true), true);
		}
	}

	private static PrintStream createPrintStream(String outputFilePath) throws FileNotFoundException {
		if (outputFilePath == null) {
			return System.out;
		} else {
			return new PrintStream(new FileOutputStream(outputFilePath, true), true);
		}
	}
}
