/*
 * Parses one protobuf-style field from reader and files it, keyed by its tag, into an ft2 set;
 * groups recurse into a nested set. getBuilderFromMessage supplies the set that a message's
 * unknown fields are written into.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads unknown fields of a message into its unknown-field set.
 */
public final class UnknownFieldSetLiteSchema {
    public static boolean mergeOneFieldFrom(Object fields, zu reader) throws IOException {
        int tag = reader.b;
        bw input = (bw) reader.e;
        // The low three bits give the wire type and the rest the field number: tag 26 gives field
        // 3, type 2, stored back under 3 << 3 | 2 = 26.
        int field = tag >>> 3;
        int type = tag & 7;
        switch (type) {
            case 0:
                reader.x0(0);
                long val = input.L();
                ((ft2) fields).b(field << 3, val);
                return true;
            case 1:
                reader.x0(1);
                long v = input.J();
                ((ft2) fields).b(field << 3 | 1, v);
                return true;
            case 2:
                fr bytes = reader.x();
                ((ft2) fields).b(field << 3 | 2, bytes);
                return true;
            case 3:
                {
                    // Group: read nested fields until the matching end-group tag.
                    ft2 value = new ft2(0, new int[8], new Object[8], true);
                    int fieldTag = field << 3;
                    int endFlag = fieldTag | 4;
                    // Stops at end of input, when h() returns Integer.MAX_VALUE, or when a nested
                    // call meets an end-group tag and returns false.
                    while (reader.h() != Integer.MAX_VALUE) {
                        if (!mergeOneFieldFrom(value, reader)) {
                            break;
                        }
                    }
                    // After the loop reader.b must be this field's end-group tag, or the group is
                    // rejected with e31.
                    if (endFlag != reader.b) {
                        throw new e31("Protocol message end-group tag did not match expected tag.");
                    }
                    value.d = false;
                    ((ft2) fields).b(fieldTag | 3, value);
                    return true;
                }
            // End-group tag: returning false tells the enclosing group loop to stop.
            case 4:
                return false;
            case 5:
                reader.x0(5);
                int i = input.I();
                ((ft2) fields).b(field << 3 | 5, i);
                return true;
            // Wire types 6 and 7 are rejected.
            default:
                throw e31.b();
        }
    }
    
    public static ft2 getBuilderFromMessage(Object obj) {
        eu0 message = (eu0) obj;
        ft2 fs = message.c;
        // A message whose c still holds the static ft2.e gets a new set of capacity 8 first, so
        // writes never land in ft2.e itself.
        if (fs == ft2.e) {
            fs = new ft2(0, new int[8], new Object[8], true);
            message.c = fs;
        }
        return fs;
    }

}
