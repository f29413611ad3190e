/*
 * Stands in for Batik 1.5's org.apache.batik.gvt.TextPainter, which FOP 0.20.5's PDF renderer
 * names. Batik 1.19, which the build uses, has the same interface under org.apache.batik.bridge;
 * this interface only gives it the old name.
 */
package org.apache.batik.gvt;

public interface TextPainter extends org.apache.batik.bridge.TextPainter {
}
