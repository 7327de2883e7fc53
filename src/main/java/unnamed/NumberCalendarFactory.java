/*
 * Answers the mapper's request for an adapter: it returns its one stored adapter when the
 * requested raw type matches its kind, and null otherwise.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class NumberCalendarFactory implements JsonAdapterFactory {
    public final byte kind;
    public final JsonValueAdapter adapter;

    public NumberCalendarFactory(JsonValueAdapter adapter, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    // kind 0 serves Number, any other kind serves Calendar and GregorianCalendar
    @Override
    public final JsonValueAdapter create(JsonMapper mapper, TypeDescriptor typeToken) {
        switch (this.kind) {
            case 0:
                // An exact class comparison, so subclasses such as Integer do not match; only
                // Number itself does.
                if (typeToken.rawType != Number.class) {
                    return null;
                }
                // The stored adapter must be a NumberAdapter for kind 0, or the cast throws
                // ClassCastException.
                return (NumberAdapter) this.adapter;
            default:
                Class<?> rawType = typeToken.rawType;
                if (rawType != Calendar.class && rawType != GregorianCalendar.class) {
                    return null;
                }
                return (CalendarAdapter) this.adapter;
        }
    }

    @Override
    public String toString() {
        // Only kind 1 gets the descriptive text; every other kind falls back to Object's default
        // string.
        switch (this.kind) {
            case 1:
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + ((CalendarAdapter) this.adapter) + "]";
            default:
                return super.toString();
        }
    }
}
