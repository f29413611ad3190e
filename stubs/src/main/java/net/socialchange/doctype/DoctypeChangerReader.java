// Stands in for net.socialchange.doctype.DoctypeChangerReader of the doctype-changer library,
// which Maven Central does not serve.
package net.socialchange.doctype;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an XML document while replacing its document type declaration by the one a
 * {@link DoctypeGenerator} gives. The prolog is read (and the generator asked) on the first read.
 */
public class DoctypeChangerReader extends Reader {

    private static final Pattern ENCODING =
        Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._\\-]+)[\"']");

    private final Reader in;
    private final DoctypeGenerator generator;

    /** The rewritten prolog, handed out before the rest of the input. */
    private String head;
    private int headPos;
    private boolean doctypeChanged;

    public DoctypeChangerReader(Reader in, DoctypeGenerator generator) {
        this.in = in;
        this.generator = generator;
    }

    /**
     * Reads the file in the encoding its XML declaration names (UTF-8 if none).
     */
    public DoctypeChangerReader(File file, DoctypeGenerator generator) throws IOException {
        this(openReader(file), generator);
    }

    private static Reader openReader(File file) throws IOException {
        final InputStream is = new BufferedInputStream(new FileInputStream(file));
        is.mark(256);
        final byte[] buf = new byte[200];
        int n = 0;
        int r;
        while (n < buf.length && (r = is.read(buf, n, buf.length - n)) > 0) {
            n += r;
        }
        is.reset();
        String charset = "UTF-8";
        final Matcher m = ENCODING.matcher(new String(buf, 0, n, "ISO-8859-1"));
        if (m.find() && Charset.isSupported(m.group(1))) {
            charset = m.group(1);
        }
        return new InputStreamReader(is, charset);
    }

    /** Tells whether the declaration was changed; valid once reading has started. */
    public boolean isDoctypeChanged() {
        return doctypeChanged;
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        if (head == null) {
            readProlog();
        }
        if (len == 0) {
            return 0;
        }
        if (headPos < head.length()) {
            final int n = Math.min(len, head.length() - headPos);
            head.getChars(headPos, headPos + n, cbuf, off);
            headPos += n;
            return n;
        }
        return in.read(cbuf, off, len);
    }

    public void close() throws IOException {
        in.close();
    }

    //--------------------------------------------------------------------------

    private final StringBuilder prolog = new StringBuilder();
    private int pos;

    private int peek(int ahead) throws IOException {
        while (prolog.length() <= pos + ahead) {
            final int c = in.read();
            if (c == -1) {
                return -1;
            }
            prolog.append((char) c);
        }
        return prolog.charAt(pos + ahead);
    }

    private boolean lookingAt(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            if (peek(i) != s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean lookingAtIgnoreCase(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            final int c = peek(i);
            if (c == -1 || Character.toUpperCase((char) c) != s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** Moves pos past the given end marker (or to the end of input). */
    private void skipPast(String end) throws IOException {
        while (peek(0) != -1) {
            if (lookingAt(end)) {
                pos += end.length();
                return;
            }
            pos++;
        }
    }

    private void skipSpace() throws IOException {
        int c;
        while ((c = peek(0)) != -1 && Character.isWhitespace((char) c)) {
            pos++;
        }
    }

    private String readName() throws IOException {
        final int start = pos;
        int c;
        while ((c = peek(0)) != -1 && !Character.isWhitespace((char) c) && c != '>' && c != '['
                && c != '/' && c != '"' && c != '\'') {
            pos++;
        }
        return prolog.substring(start, pos);
    }

    private String readQuoted() throws IOException {
        final int q = peek(0);
        if (q != '"' && q != '\'') {
            return null;
        }
        pos++;
        final int start = pos;
        while (peek(0) != -1 && peek(0) != q) {
            pos++;
        }
        final String s = prolog.substring(start, pos);
        pos++;
        return s;
    }

    /**
     * Reads up to the start of the root element, finds the declaration, asks the generator and
     * builds the prolog to hand out.
     */
    private void readProlog() throws IOException {
        Doctype found = null;
        int declStart = -1;
        int declEnd = -1;
        String rootName = null;
        int rootStart = -1;
        while (true) {
            if (peek(0) == -1) {
                break;
            }
            if (lookingAt("<?")) {
                skipPast("?>");
            } else if (lookingAt("<!--")) {
                skipPast("-->");
            } else if (lookingAtIgnoreCase("<!DOCTYPE")) {
                declStart = pos;
                pos += "<!DOCTYPE".length();
                skipSpace();
                final String name = readName();
                skipSpace();
                String publicId = null;
                String systemId = null;
                if (lookingAtIgnoreCase("PUBLIC")) {
                    pos += "PUBLIC".length();
                    skipSpace();
                    publicId = readQuoted();
                    skipSpace();
                    systemId = readQuoted();
                } else if (lookingAtIgnoreCase("SYSTEM")) {
                    pos += "SYSTEM".length();
                    skipSpace();
                    systemId = readQuoted();
                }
                skipSpace();
                String subset = null;
                if (peek(0) == '[') {
                    pos++;
                    final int start = pos;
                    int quote = 0;
                    int c;
                    while ((c = peek(0)) != -1) {
                        if (quote != 0) {
                            if (c == quote) {
                                quote = 0;
                            }
                        } else if (lookingAt("<!--")) {
                            skipPast("-->");
                            continue;
                        } else if (c == '"' || c == '\'') {
                            quote = c;
                        } else if (c == ']') {
                            break;
                        }
                        pos++;
                    }
                    subset = prolog.substring(start, pos);
                    pos++;
                }
                skipPast(">");
                declEnd = pos;
                found = new Doctype(name, publicId, systemId, subset);
            } else if (lookingAt("<!")) {
                // another markup declaration outside a DOCTYPE: passed on unchanged
                skipPast(">");
            } else if (peek(0) == '<') {
                rootStart = pos;
                pos++;
                rootName = readName();
                break;
            } else {
                pos++;
            }
        }

        Doctype original = found == null ? null
            : new Doctype(found.getRootElement(), found.getPublicId(), found.getSystemId(), found.getInternalSubset());
        final Doctype result = generator == null ? found : generator.generate(found);

        final String text = prolog.toString();
        if (original == null ? result == null : original.sameAs(result)) {
            head = text;
            doctypeChanged = false;
            return;
        }
        doctypeChanged = true;
        if (result != null && result.getRootElement() == null) {
            result.setRootElement(rootName);
        }
        final String newDecl = result == null ? "" : result.toString();
        if (declStart >= 0) {
            head = text.substring(0, declStart) + newDecl + text.substring(declEnd);
        } else {
            // no declaration in the document: the new one goes right before the root element
            if (rootStart < 0) {
                rootStart = text.length();
            }
            head = text.substring(0, rootStart) + newDecl + (newDecl.length() > 0 ? "\n" : "")
                + text.substring(rootStart);
        }
    }
}
