/*
 * Stands in for Batik 1.5's org.apache.batik.gvt.renderer.StrokingTextPainter, which FOP 0.20.5's
 * PDF renderer names (it paints the text of SVG images inside a PDF). Batik 1.19, which the build
 * uses, has the same painter under org.apache.batik.bridge; this class only gives it the old name.
 */
package org.apache.batik.gvt.renderer;

public class StrokingTextPainter extends org.apache.batik.bridge.StrokingTextPainter
        implements org.apache.batik.gvt.TextPainter {
}
