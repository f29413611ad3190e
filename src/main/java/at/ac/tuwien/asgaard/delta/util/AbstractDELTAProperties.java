package at.ac.tuwien.asgaard.delta.util;

import at.ac.tuwien.asgaard.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Abstract helper class for easily manage (store/load) of a <code>Properties</code> object.
 * <p/>
 * It is derived from <code>java.util.Properties</code> and provides convenience get()-
 * and set()-operations for different types like int, char, etc. and a method for adding
 * default-properties in the constructor.
 */
public abstract class AbstractDELTAProperties extends Properties {

    /**
     * The current file the properties are read and written to. Usually the same
     * as propertiesFileName.
     */
    protected File propertiesFile;

    /**
     * The current path-name of the properties file the properties are read and
     * written to.
     */
    protected String propertiesFileName;

    /** Default properties. */
    protected Properties defaultProperties;

    /** <code>true</code> iff the properties file is to be loaded on construction, <code>false</code> otherwise. */
    public final boolean loadPreferences;

    /**
     * Creates the properties, optionally adding the default properties and loading the properties file.
     *
     * @param propertiesFileName   the properties file to use
     * @param addDefaultProperties whether the default properties are added
     * @param loadPreferences      whether the properties file is loaded
     * @param saveIfMissing        whether the properties are written if the file can't be read
     */
    protected AbstractDELTAProperties(String propertiesFileName,
                                      boolean addDefaultProperties,
                                      boolean loadPreferences,
                                      boolean saveIfMissing) {

        // Defaults go in first so that values loaded from the file overwrite them key by key, and
        // keys missing from the file keep their default.
        if (addDefaultProperties) {
            defaultProperties = createDefaultProperties();
            putAll(defaultProperties);
        }

        this.propertiesFileName = propertiesFileName;
        this.propertiesFile = new File(propertiesFileName);
        this.loadPreferences = loadPreferences;

        if (loadPreferences) {
            try {
                // On success this load also replaces the file name and file fields set just above
                // with the same path.
                load(propertiesFileName);
            } catch (IOException e) {
                if (saveIfMissing) {
                    try {
                        // With saveIfMissing, a file that can't be read is (re)created from
                        // whatever is in memory now, which is only the defaults, or nothing when
                        // no defaults were added.
                        save();
                    } catch (IOException e2) {
                        Log.error("Couldn't write default properties to "
                                + "\"" + propertiesFileName + "\"!");
                    }
                } else {
                    Log.error("Couldn't read from "
                            + "\"" + propertiesFileName + "\"!");
                }
            }
        }
    }

    /** Subclass must override this method which creates the default properties. */
    protected abstract Properties createDefaultProperties();

    /** Subclass must override this method which returns the header written to the properties file. */
    protected abstract String getPropertiesHeader();

    /**
     * Reloads the properties from the current properties file.
     */
    public final void reload() throws IOException {
        // Loading merges into the current entries: keys removed from the file since the last load
        // stay in memory.
        load(propertiesFileName);
    }

    /**
     * Loads the properties from a given properties-file.
     *
     * @param propertiesFileName the properties file to read the properties from.
     */
    public final void load(String propertiesFileName) throws IOException {
        File file = new File(propertiesFileName);
        // If load(InputStream) throws, close() is skipped and the stream is left open; the file
        // name fields also stay unchanged.
        FileInputStream inputStream = new FileInputStream(file);
        load(inputStream);
        inputStream.close();
        // The name is only recorded after a successful read, so a later save() writes back to the
        // last file that loaded.
        this.propertiesFileName = propertiesFileName;
        this.propertiesFile = file;
        Log.trace("\""+file.getAbsolutePath()+"\" loaded.\n"+
                  "  properties = "+this+"\n");
    }

    /**
     * Stores the properties in the properties file specified by the constructor or by <code>load</code>.
     */
    public final void save() throws IOException {
        saveAs(propertiesFileName);
    }

    /**
     * Saves the properties in the properties-file given.
     *
     * @param propertiesFileName the filename to save the properties to
     */
    public final void saveAs(String propertiesFileName) throws IOException {
        File file = new File(propertiesFileName);
        // FileOutputStream truncates the file before store runs, so a failure while writing can
        // leave it empty or partial.
        FileOutputStream outputStream = new FileOutputStream(file);
        store(outputStream, getPropertiesHeader());
        outputStream.close();
        // A saveAs redirects later save() and reload() calls to the new file.
        this.propertiesFileName = propertiesFileName;
        this.propertiesFile = file;
        Log.trace("\""+file.getAbsolutePath()+"\" saved.\n"+
                  "  properties = "+this+"\n");
    }

    /**
     * Returns the properties file object.
     *
     * @return the properties file object.
     */
    public File getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * Returns the <code>int</code> value of the given property.
     *
     * @param key property to get the <code>int</code> value for
     * @return <code>int</code> value of the property, 0 if key is <code>null</code>
     *         or property was not found or invalid
     */
    public final int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Invokes <code>getInt(key, defaultValue)</code> if <code>load</code> is <code>true</code>.
     * Returns <code>defaultValue</code> if key or property was not found or invalid.
     */
    public final int getInt(String key, int defaultValue, boolean load) {
        // With load false the stored value is ignored entirely, even when present and valid.
        return load ? getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Returns the <code>int</code> value of the given property.
     * Returns <code>defaultValue</code> if key or property was not found or invalid.
     */
    public final int getInt(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }

        int v = defaultValue;
        String s = getProperty(key);
        if (s == null) {
            return v;
        }
        try {
            // A value such as "12x" or "" fails parsing and falls back to the default property,
            // not straight to defaultValue.
            v = Integer.parseInt(s);
        } catch (NumberFormatException e1) {
            // fall back to the default property
            try {
                // defaultProperties is null unless defaults were added in the constructor; the
                // resulting exception is swallowed below and v stays defaultValue.
                s = defaultProperties.getProperty(key);
                if (s == null) {
                    return defaultValue;
                }
                // If the default property also fails to parse, v still holds defaultValue because
                // the assignment never happens.
                v = Integer.parseInt(s);
            } catch (Exception e2) {
            }
        }
        return v;
    }

    /**
     * Sets the <code>int</code> value for the given property.
     */
    public final void putInt(String key, int v) {
        if (key == null) {
            return;
        }

        setProperty(key, String.valueOf(v));
    }

    /**
     * Returns the <code>char</code> value of the given property.
     * Returns <code>defaultValue</code> if key or property was not found or invalid.
     */
    public final char getChar(String key, char defaultValue) {
        if (key == null) {
            return defaultValue;
        }

        char result = defaultValue;
        String propertyValue = getProperty(key);
        if (propertyValue != null) {
            int len = propertyValue.length();
            if (len != 0) {
                // Only the first character counts, so "yes" gives 'y'; an empty value keeps
                // defaultValue.
                result = propertyValue.charAt(0);
            }
        }

        return result;
    }

    /**
     * Returns the <code>boolean</code> value of the given property,
     * i.e. true for (case insensitive) "true", false for all other vaules.
     * Returns <code>false</code> if key or property was not found or invalid.
     */
    public final boolean getBoolean(String key) {
        if (key == null) {
            return false;
        }

        // Boolean.valueOf treats null and anything but "true" in any case as false, so a missing
        // key gives false.
        return Boolean.valueOf(getProperty(key)).booleanValue();
    }

    /**
     * Sets the <code>boolean</code> value for the given property.
     */
    public final void putBoolean(String key, boolean v) {
        if (key == null) {
            return;
        }

        setProperty(key, String.valueOf(v));
    }

    /**
     * Gets the <code>String</code> value for the given property.
     * Returns <code>null</code> if key or property was not found or invalid.
     */
    public final String getString(String key) {
        if (key == null) {
            return null;
        }

        String result = getProperty(key);
        // An empty value is reported as null, the same as a missing key.
        if ("".equals(result)) {
            result = null;
        }
        return result;
    }

    /**
     * Sets the String value for the given property.
     * If key, v == null, nothing will happen.
     *
     * @param key Property-key.
     * @param v   the new value.
     */
    public final void putString(String key, String v) {
        if ((key == null)||
            (v == null)) {
            return;
        }

        setProperty(key, v);
    }

    public final Properties getProperties() {
        return this;
    }

    public final String getPropertiesFileName() {
        return propertiesFileName;
    }

    /**
     * This method is overridden, so we can set the character encoding
     * of property files to ISO 8859-1.
     */
    public synchronized void store(OutputStream out, String header) throws IOException {
        BufferedWriter awriter = new BufferedWriter(new OutputStreamWriter(out, "8859_1"));
        if (header != null) {
            writeln(awriter, "#" + header);
        }
        // The timestamp comment changes on every save, so two saves of unchanged properties still
        // differ.
        writeln(awriter, "#" + new Date().toString());
        // Keys are sorted through a TreeSet to give a stable file order; this needs every key to
        // be a String, otherwise the cast or the sort fails.
        for (Iterator keys=new TreeSet(keySet()).iterator(); keys.hasNext();) {
            String key = (String)keys.next();
            // get() reads only this table, not any Properties defaults chain; a non-String value
            // fails the cast.
            String val = (String)get(key);
            // Keys escape every space, because an unescaped space would end the key when read
            // back.
            key = saveConvert(key, true);

            /* No need to escape embedded and trailing spaces for value, hence
                         * pass false to flag.
             */
            val = saveConvert(val, false);
            writeln(awriter, key + "=" + val);
        }
        awriter.flush();
    }

    private static void writeln(BufferedWriter bw, String s) throws IOException {
        bw.write(s);
        bw.newLine();
    }

    /*
     * Converts unicodes to encoded &#92;uxxxx
     * and writes out the special characters =, :, # and !
     * with a preceding slash
     */
    private static String saveConvert(String theString,
                                       boolean escapeSpace) {
        int len = theString.length();
        // Room for one escape character per input character; the product turns negative once len
        // passes Integer.MAX_VALUE / 2, which is clamped here.
        int bufLen = len * 2;
        if (bufLen < 0) {
            bufLen = Integer.MAX_VALUE;
        }
        StringBuffer outBuffer = new StringBuffer(bufLen);

        for(int x=0; x<len; x++) {
            char aChar = theString.charAt(x);
            // Handle common case first, selecting largest block that
            // avoids the specials below
            if ((aChar > 61) && (aChar < 127)) {
                if (aChar == '\\') {
                    outBuffer.append('\\'); outBuffer.append('\\');
                    continue;
                }
                outBuffer.append(aChar);
                continue;
            }
            switch(aChar) {
                case ' ':
                    // A leading space in a value is escaped as well, because the reader strips
                    // leading whitespace from values.
                    if (x == 0 || escapeSpace)
                        outBuffer.append('\\');
                    outBuffer.append(' ');
                    break;
                case '\t':outBuffer.append('\\'); outBuffer.append('t');
                    break;
                case '\n':outBuffer.append('\\'); outBuffer.append('n');
                    break;
                case '\r':outBuffer.append('\\'); outBuffer.append('r');
                    break;
                case '\f':outBuffer.append('\\'); outBuffer.append('f');
                    break;
                case '=': // Fall through
                case ':': // Fall through
                case '#': // Fall through
                case '!':
                    outBuffer.append('\\'); outBuffer.append(aChar);
                    break;
                default:
                    if ((aChar < 0x0020) || (aChar > 0x007e)) {
                        outBuffer.append('\\');
                        outBuffer.append('u');
                        outBuffer.append(toHex((aChar >> 12) & 0xF));
                        outBuffer.append(toHex((aChar >>  8) & 0xF));
                        outBuffer.append(toHex((aChar >>  4) & 0xF));
                        outBuffer.append(toHex( aChar        & 0xF));
                    } else {
                        outBuffer.append(aChar);
                    }
            }
        }
        return outBuffer.toString();
    }

    private static char toHex(int nibble) {
        // The mask keeps the index inside the 16-entry table for any int.
        return hexDigit[(nibble & 0xF)];
    }

    /** A table of hex digits */
    private static final char[] hexDigit = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
}
