/*
 * Converts values to and from JSON text using the settings its constructor builds. Decoding runs
 * one OBJ-mode decoder over a lexer, then requires that the whole string was consumed. Encoding
 * takes a char buffer from the shared vt.c pool under its lock, or allocates 128 chars when the
 * pool is empty, and writes the value through an OBJ-mode encoder.
 */
package unnamed;

public final class JsonFormat {
    public static final JsonFormat DEFAULT = new JsonFormat();
    public final ud config;
    public final d40 serializersModule;
    public final wz pool;
    public final Object decodeFromString(q71 deserializer, String string) {
        pi2 lexer = new pi2(string);
        Object obj = new kotlinx.serialization.json.internal.a(this, s33.OBJ, lexer, deserializer.d()).a(deserializer);
        // Any input left after the value goes to pi2.l, which names the character just before the
        // lexer position a.
        if (lexer.e() == 10) {
            return obj;
        }
        pi2.l(lexer, "Expected EOF after parsing, but had " + string.charAt(lexer.a - 1) + " instead", 0, null, 6);
        throw null;
    }


    public final String encodeToString(q71 serializer, Object value) {
        w7 writer = new w7();
        vt charArrayPool = vt.c;
        char[] buffer;
        synchronized (charArrayPool) {
            xe arrays = charArrayPool.a;
            boolean empty = arrays.isEmpty();
            buffer = null;
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                // Removing an array from the pool lowers the pool's size counter b by that array's
                // length.
                charArrayPool.b -= pooled.length;
                buffer = pooled;
            }
        }
        writer.c = buffer == null ? new char[128] : buffer;
        try {
            s33 mode = s33.OBJ;
            kotlinx.serialization.json.internal.b[] encoders = new kotlinx.serialization.json.internal.b[s33.h.a()];
            hp composer = new hp(writer);
            new kotlinx.serialization.json.internal.b(composer, this, mode, encoders).p(serializer, value);
            return writer.toString();
        } finally {
            // n() sits in finally, so it runs whether encoding returns or throws.
            writer.n();
        }
    }
    public JsonFormat() {
        this.config = new ud((byte) 27);
        this.serializersModule = qb2.a;
        this.pool = new wz((byte) 1);
    }
}
