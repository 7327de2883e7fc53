/*
 * Lite protobuf message type with a description, a repeated entries list, flags and a version
 * field. A single default instance is built and registered with the runtime when the class loads.
 * invokeMethod answers the runtime's per-operation requests: initialization status, schema info, a
 * new instance, a builder or the shared default instance.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;

    private String description_ = "";
    private ProtoList entries_;
    private int flags_;
    private int version_;

    static {
        ConfigMessage m = new ConfigMessage();
        DEFAULT_INSTANCE = m;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, m);
    }

    public ConfigMessage() {
        // The repeated field starts as the shared empty list, never null.
        this.entries_ = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object invokeMethod(int method) {
        int i = method - 1;
        // Dispatch on the requested operation.
        switch (i) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE,
                        "", objects);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new LiteBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
