/*
 * Lite protocol-buffer style message with string, bytes, boolean and long fields plus two repeated
 * lists. Setters record presence in bitField0. dynamicMethod answers the runtime's requests for
 * the parser, builder, default instance and field layout.
 */
package unnamed;

import java.util.Objects;

public final class SessionInfo extends LiteMessage {
    /**
     * Created lazily by dynamicMethod. It is volatile so the double-checked locking there
     * publishes a fully built parser.
     */
    private static volatile MessageParser parser;
    private static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();
    /**
     * Presence bits are 1 for id, 2 for payload, 4 for label, 8 for enabled and 0x10 for value.
     */
    private int bitField0;
    private boolean enabled;
    private long value;
    private String id = "";
    private Bytes payload = Bytes.EMPTY;
    private String label = "";
    private ProtoList entries;
    /**
     * Both lists start as the same shared empty list. The add methods replace it with a mutable
     * copy before the first write.
     */
    private ProtoList tags = entries = ProtoArrayList.EMPTY;

    static {
        // Registers the default instance when the class is initialised.
        LiteMessage.registerDefaultInstance(SessionInfo.class, DEFAULT_INSTANCE);
    }

    public static SessionInfoBuilder newBuilder() {
        return (SessionInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLabel(String label) {
        Objects.requireNonNull(label);
        bitField0 |= 4;
        this.label = label;
    }

    public final void addEntry(SessionEntry entry) {
        ProtoList entries = this.entries;
        // An immutable list, such as the shared empty one, is copied to a mutable list and stored
        // before the add, so later adds go straight to the copy.
        if (!((AbstractProtoList) entries).isMutable) {
            entries = ProtoLists.mutableCopy(entries);
            this.entries = entries;
        }
        entries.add(entry);
    }

    public final void addTag(String tag) {
        Objects.requireNonNull(tag);
        ProtoList tags = this.tags;
        if (!((AbstractProtoList) tags).isMutable) {
            tags = ProtoLists.mutableCopy(tags);
            this.tags = tags;
        }
        tags.add(tag);
    }

    public final void setEnabled(boolean enabled) {
        bitField0 |= 8;
        this.enabled = enabled;
    }

    public final void setValue(long value) {
        bitField0 |= 0x10;
        this.value = value;
    }

    // op 1: initialization state, 3: message info, 4: new instance, 5: builder, 6: default instance, 7: parser
    @Override
    public final Object dynamicMethod(int i) {
        // Shifts the op code down by one before dispatch. Any code outside the listed ones reaches
        // throw null, which raises a NullPointerException.
        int op = i - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            if (op != 6) {
                                throw null;
                            }
                            MessageParser current = SessionInfo.parser;
                            // The lock is taken only while no parser exists. The field is re-read
                            // inside it so that two threads cannot each install a parser.
                            if (current == null) {
                                MessageParser created;
                                synchronized (SessionInfo.class) {
                                    created = SessionInfo.parser;
                                    if (created == null) {
                                        created = new DefaultMessageParser(SessionInfo.DEFAULT_INSTANCE);
                                        SessionInfo.parser = created;
                                    }
                                }
                                return created;
                            }
                            return current;
                        }
                        return SessionInfo.DEFAULT_INSTANCE;
                    }
                    return new SessionInfoBuilder(SessionInfo.DEFAULT_INSTANCE);
                }
                return new SessionInfo();
            }
            Object[] objects = {"", "", "", "", "", SessionEntry.class, "", "", ""};
            return new MessageInfo(SessionInfo.DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    public final String getId() {
        return id;
    }

    /**
     * Only the presence bit is read, and payload itself stays Bytes.EMPTY until setPayload runs.
     */
    public final boolean hasPayload() {
        return (bitField0 & 2) != 0;
    }

    public final Bytes getPayload() {
        return payload;
    }

    public final String getLabel() {
        return label;
    }

    public final ProtoList getEntries() {
        return entries;
    }

    public final long getValue() {
        return value;
    }

    public final void setId(String id) {
        Objects.requireNonNull(id);
        bitField0 |= 1;
        this.id = id;
    }

    public final void setPayload(LiteralBytes payload) {
        Objects.requireNonNull(payload);
        bitField0 |= 2;
        this.payload = payload;
    }
}
