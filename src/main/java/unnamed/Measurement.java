/*
 * Plain holder of a weight and two integer indices.
 */
package unnamed;

public final class Measurement {
    public float weight;
    public int idx1;
    public int idx2;
}
