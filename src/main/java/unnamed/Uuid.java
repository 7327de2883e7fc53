package unnamed;

import java.io.Serializable;

public final class Uuid implements Comparable, Serializable {

    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    /** Creates a value from its two 64-bit halves. */
    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    /**
     * Returns a negative integer, zero, or a positive integer based on whether this value is less
     * than, equal to, or greater than {@code other}, comparing both halves as unsigned numbers.
     */
    @Override
    public final int compareTo(Object o) {
        // The raw Comparable means that comparing with anything but a Uuid throws
        // ClassCastException.
        Uuid other = (Uuid) o;
        // XOR with Long.MIN_VALUE flips the sign bit so a signed compare orders as unsigned: -1
        // becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so -1 sorts above 1.
        if (mostSignificantBits != other.mostSignificantBits) {
            // The most significant half decides first, and the least significant half only breaks
            // a tie.
            return Long.compare(
                    mostSignificantBits ^ Long.MIN_VALUE, other.mostSignificantBits ^ Long.MIN_VALUE);
        }
        return Long.compare(
                leastSignificantBits ^ Long.MIN_VALUE, other.leastSignificantBits ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Uuid)) return false;
        Uuid that = (Uuid) other;
        // Agrees with compareTo, which returns 0 exactly when both halves match.
        return mostSignificantBits == that.mostSignificantBits
                && leastSignificantBits == that.leastSignificantBits;
    }

    @Override
    public final int hashCode() {
        // Swapping the two halves gives the same hash; equal values still always hash equally.
        return Long.hashCode(mostSignificantBits ^ leastSignificantBits);
    }

    /** Returns a string representation in the format "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx". */
    @Override
    public final String toString() {
        // 36 characters are 32 hex digits in groups of 8-4-4-4-12 plus dashes at indices 8, 13, 18
        // and 23.
        byte[] buffer = new byte[36];
        // Buffer positions 0–7, 9–12 and 14–17 come from the high half; 19–22 and 24–35 come from
        // the low half.
        m40.h(mostSignificantBits, buffer, 0, 0, 4);
        buffer[8] = (byte) '-';
        m40.h(mostSignificantBits, buffer, 9, 4, 6);
        buffer[13] = (byte) '-';
        m40.h(mostSignificantBits, buffer, 14, 6, 8);
        buffer[18] = (byte) '-';
        m40.h(leastSignificantBits, buffer, 19, 0, 2);
        buffer[23] = (byte) '-';
        m40.h(leastSignificantBits, buffer, 24, 2, 8);
        return new String(buffer, cu.a);
    }
}
