/*
 * Wraps another JSON adapter and handles null itself: a null token reads as null, and a null
 * object is written as JSON null. All other values go to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeAdapter extends JsonValueAdapter {

    public final JsonValueAdapter delegate;

    public NullSafeAdapter(JsonValueAdapter delegate) {
        this.delegate = delegate;
    }

    // token 9 marks a null value
    @Override
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonSyntaxError {
        if (reader.peekToken() != 9) {
            return this.delegate.read(reader);
        }
        // Consuming the null token moves the reader past it, so the next read starts at the
        // following token.
        reader.skipNull();
        return null;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) throws IOException {
        if (obj == null) {
            writer.writeNull();
        } else {
            this.delegate.write(writer, obj);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}
