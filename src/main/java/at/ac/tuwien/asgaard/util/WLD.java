package at.ac.tuwien.asgaard.util;

public class WLD {

  public static final WLD DEFAULT_WLD = new WLD(2, 2, 1, true);

  protected int mP;
  protected int mQ;
  protected int mR;
  protected boolean ignoreCase;

  /**
   * Constructs a new WLD instance with the given parameters.
   *
   * @param p          the weight for character insertion and deletion
   * @param q          the weight for skipped characters
   * @param r          the weight for wrong characters
   * @param ignoreCase whether the comparison ignores case
   */

  public WLD(int p, int q, int r, boolean ignoreCase) {
    mP = p;
    mQ = q;
    mR = r;
    this.ignoreCase = ignoreCase;
  }

  public WLD() {
    this(1, 1, 1, false);
  }

  /**
   * Returns the WLD distance between the Strings a and b.
   *
   * @param a the first String
   * @param b the second String
   * @return WLD distance
   */

  public int distance(String a, String b) {

    if (ignoreCase) {
      a = a.toLowerCase();
      b = b.toLowerCase();
    }

    // Only two rows are kept, so memory grows with a.length() rather than a.length() times
    // b.length().
    int[] v0 = new int[1 + a.length()];
    int[] v1 = new int[1 + a.length()];
    int[] vtmp;

    for (int i = 0; i <= a.length(); ++i) {
      // Row zero costs mQ per character of a, while each character of b adds mP in column zero.
      v0[i] = i * mQ;
    }

    for (int i = 0; i < b.length(); ++i) {
      v1[0] = v0[0] + mP;
      for (int j = 0; j < a.length(); ++j) {
        v1[j + 1] = Math.min(v0[j + 1] + mP,                                          // deletion
                Math.min(v1[j] + mQ,                                  // insertion
                        v0[j] + (a.charAt(j) == b.charAt(i) ? 0 : mR)));    // match
      }
      // Swap the rows so v0 always holds the row just computed; after the loop the answer is in
      // v0.
      vtmp = v0;
      v0 = v1;
      v1 = vtmp;
    }

    return v0[a.length()];
  }

  public static boolean defaultMatch(String a, String b) {
    return match(a, b, DEFAULT_WLD);
  }

  public static boolean match(String a, String b, WLD wld) {
    // Strings match when the distance is at most half the longer length, rounded down: two 7
    // character strings allow a distance of 3.
    return wld.distance(a, b) <= Math.max(a.length(), b.length()) >> 1;
  }
}
