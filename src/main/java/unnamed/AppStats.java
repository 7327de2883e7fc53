/*
 * Immutable value holding a sequence number, request counts, time in session and per-format
 * request counts, with each field tied to a JSON key through @JsonField. equals and hashCode both
 * use all five fields, so equal instances hash alike.
 */
package unnamed;

import java.util.Map;

public final class AppStats {
    @JsonField("seq_num")
    public final String sequenceNumber;
    @JsonField("preqs")
    public final int priorRequestCount;
    @JsonField("preqs_in_session")
    public final int priorRequestInSessionCount;
    @JsonField("time_in_session")
    public final long timeInSessionMilliseconds;
    @JsonField("preqs_by_format")
    public final Map<String, Integer> priorRequestCountByFormat;

    /**
     * The raw Map is assigned to the typed field unchecked, so callers must supply String keys and
     * Integer values.
     */
    public AppStats(String sequenceNumber, int priorRequestCount, int priorRequestInSessionCount,
            long timeInSessionMilliseconds, Map priorRequestCountByFormat) {
        this.sequenceNumber = sequenceNumber;
        this.priorRequestCount = priorRequestCount;
        this.priorRequestInSessionCount = priorRequestInSessionCount;
        this.timeInSessionMilliseconds = timeInSessionMilliseconds;
        this.priorRequestCountByFormat = priorRequestCountByFormat;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppStats)) {
            return false;
        }
        AppStats other = (AppStats) o;
        // Reference fields go through Equality.areEqual, while primitive fields are compared
        // directly.
        if (!Equality.areEqual(sequenceNumber, other.sequenceNumber)) {
            return false;
        }
        if (priorRequestCount != other.priorRequestCount) {
            return false;
        }
        if (priorRequestInSessionCount != other.priorRequestInSessionCount) {
            return false;
        }
        if (timeInSessionMilliseconds != other.timeInSessionMilliseconds) {
            return false;
        }
        if (!Equality.areEqual(priorRequestCountByFormat, other.priorRequestCountByFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the sequence number's hash times 31, then folds in the two counts through
        // HashCodes.addInt and the time through LongHashCodes.addLong, and finally adds the map's
        // hash. sequenceNumber and the map must be non-null here, because their hashCode is called
        // directly.
        int hash = sequenceNumber.hashCode() * 31;
        int withCount = HashCodes.addInt(priorRequestCount, hash);
        int withTime = LongHashCodes.addLong(HashCodes.addInt(priorRequestInSessionCount, withCount),
                timeInSessionMilliseconds, 31);
        return priorRequestCountByFormat.hashCode() + withTime;
    }

    @Override
    public final String toString() {
        return "AppStats(sequenceNumber=" + sequenceNumber + ", priorRequestCount=" + priorRequestCount
                + ", priorRequestInSessionCount=" + priorRequestInSessionCount
                + ", timeInSessionMilliseconds=" + timeInSessionMilliseconds
                + ", priorRequestCountByFormat=" + priorRequestCountByFormat + ")";
    }
}
