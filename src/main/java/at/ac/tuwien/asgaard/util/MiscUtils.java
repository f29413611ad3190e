/*
 * Static string and collection helpers: null-aware replacement, equality and defaults, copying an
 * Enumeration into a set, testing characters against a fixed separator list, and wrapping or
 * shortening text for display. The methods share no mutable state. isWordSeparator and
 * containsWordSeparators both read WORD_SEPARATORS_STRING, which is built from WORD_SEPARATORS
 * when the class loads.
 */
package at.ac.tuwien.asgaard.util;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class MiscUtils {
    private MiscUtils() {
    }

    /**
     * An empty oldString returns line unchanged, because indexOf would otherwise match at every
     * index. Example: replace("aaa", "a", "aa") gives "aaaaaa".
     */
    public static String replace(String line, String oldString, String newString) {
        if (line == null) {
            return null;
        }
        if ((oldString == null) || (newString == null) || (oldString.length() == 0)) {
            return line;
        }

        StringBuffer buf = new StringBuffer(line);
        int oLength = oldString.length();
        int index = 0;
        // Scans on from the end of each replacement, so text produced by newString is not
        // matched again.
        while ((index = buf.indexOf(oldString, index)) != -1) {
            buf.replace(index, index + oLength, newString);
            index += newString.length();
        }
        return buf.toString();
    }

    /**
     * Replaces the characters from fromIndex through toIndex inclusive. Example: replace("abcdef",
     * 1, 3, "X") gives "aXef".
     */
    public static String replace(String s, int fromIndex, int toIndex, String replace) {
        return new StringBuffer()
                .append(s.substring(0, fromIndex))
                .append(replace)
                .append(s.substring(toIndex + 1))
                .toString();
    }

    public static String defaultValue(String value, String defaultValue) {
        return (value == null ? defaultValue : value);
    }

    /**
     * Returns true when both are null, or when o1.equals(o2) holds for two non-null values.
     */
    public static boolean equals(Object o1, Object o2) {
        if (o1 != null && o2 != null) {
            return o1.equals(o2);
        } else {
            return o1 == o2;
        }
    }

    public static Set enumerationToSet(Enumeration enumeration) {
        Set s = new HashSet();
        while (enumeration.hasMoreElements()) {
            s.add(enumeration.nextElement());
        }
        return s;
    }

    /**
     * TreeSet needs mutually Comparable elements under natural ordering, and elements that compare
     * equal collapse into one.
     */
    public static SortedSet enumerationToSortedSet(Enumeration enumeration) {
        SortedSet s = new TreeSet();
        while (enumeration.hasMoreElements()) {
            s.add(enumeration.nextElement());
        }
        return s;
    }


    public static final char[] WORD_SEPARATORS = new char[]{' ', '\t', '\n', '\r', '\f',
            '.', ',', ':', ';', '-', '_', '!', '?', '(', ')', '[', ']', '{', '}', '<', '>',
            '/', '|', '\\', '\'', '"'};

    public static String WORD_SEPARATORS_STRING = new String(WORD_SEPARATORS);

    public static boolean isWordSeparator(char c) {
        return WORD_SEPARATORS_STRING.indexOf(c) != -1;
    }

    public static boolean containsWordSeparators(String s) {
        int l = s.length();
        for (int i = 0; i < l; ++i) {
            if (isWordSeparator(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static final String WRAP_CHARS = " -/,;.:!?";

    /**
     * Each pass scans backward from next to prev for a WRAP_CHARS character and breaks after it.
     * With none found, it breaks lineLength characters after prev. Example: "hello world foo" with
     * lineLength 10 and tolerance 2 starts at next = 7, finds the space at 5, and gives "hello " +
     * linebreak + "world foo".
     */
    public static String wrapString(String s, String linebreak, int lineLength, int tolerance) {
        StringBuffer buf = new StringBuffer(s);
        int next = Math.min(s.length(), lineLength - tolerance) - 1;
        int prev = 0;
        while (next < buf.length() - 1) {
            int wrapPos = -1;
            for (int c = next; c >= prev && wrapPos == -1; c--) {
                if (WRAP_CHARS.indexOf(buf.charAt(c)) != -1) {
                    wrapPos = c;
                }
            }
            if (wrapPos == -1) {
                wrapPos = prev + lineLength - 1;
            }
            // A break is inserted only when at least five characters would follow it.
            if (wrapPos < buf.length() - 5) {
                buf.insert(wrapPos + 1, linebreak);
            }
            // Moves past the inserted linebreak, so the next window ends lineLength characters
            // beyond it.
            prev = wrapPos + 1 + linebreak.length();
            next = prev + lineLength;
        }
        return buf.toString();
    }

    public static String truncateSring(String s) {
        return truncateSring(s, 30, 7);
    }

    /**
     * Probes offsets i = 0..options, first at length+i and then at length-i, for a character that
     * is not a letter or digit. The cut falls after that character, or after index length if none
     * is found. Example: ("hello world again", 8, 3) finds the space at 11 and gives "hello world
     * ...".
     */
    public static String truncateSring(String s, int length, int options) {
        if (s.length() <= length)
            return s;

        int pos = -1;

        for (int i = 0; i <= options; i++) {
            // If the probe reaches the last character, the string is returned whole.
            if (length + i == s.length() - 1)
                return s;
            if (!Character.isLetterOrDigit(s.charAt(length + i))) {
                pos = length + i;
                break;
            }
            if (length - i >= 0 && !Character.isLetterOrDigit(s.charAt(length - i))) {
                pos = length - i;
                break;
            }
        }
        if (pos == -1) {
            pos = length;
        }
        StringBuffer buf = new StringBuffer(s.substring(0, pos + 1));
        if (buf.charAt(pos) != ' ') {
            buf.append(' ');
        }
        buf.append("...");
        return buf.toString();
    }
}
