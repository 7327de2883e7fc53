/*
 * One class serves several registration roles, chosen by the kind byte passed at construction. It
 * acts as parser and serializer for KMS AEAD and KMS envelope AEAD parameters and keys, as
 * primitive factory for legacy keys, as a supplier check and as a window-insets handler. Each
 * interface method switches on kind, so an instance answers correctly only for the role it was
 * built for; kind 4, for example, parses KMS AEAD parameters, and any other kind parses envelope
 * parameters. Serialization converts between key or parameter objects and proto records tagged
 * with a type URL, an output prefix type and an ID requirement. The static helpers build exception
 * messages by concatenation and always throw.
 */
package unnamed;

import android.view.View;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class LegacyKmsSerialization implements ParametersParser, PrimitiveFactory, KeyParser, SupplierHandler,
        KeySerializer, ParametersSerializer, InsetsHandler {
    /**
     * Each method reads this selector on its own, and values a method does not match fall to that
     * method's default branch.
     */
    public final byte kind;

    public LegacyKmsSerialization(byte kind) {
        this.kind = kind;
    }

    private final void ignore(ValueSupplier supplier) {}

    // ------------------------------------------------------------------
    //  Helpers that build a message and throw
    // ------------------------------------------------------------------

    public static void throwNullSubfield(int index, Object obj) {
        // For index 2 and obj X the message reads "Source subfield 2 is present but null: X".
        String message = "Source subfield " + index + " is present but null: " + obj;
        throw new IllegalStateException(message);
    }

    public static void throwInvalidArgument(Object marker1, Object marker2) {
        // The markers are appended with no separator, so any spacing must already be part of them.
        StringBuilder sb = new StringBuilder();
        sb.append(marker1);
        sb.append(marker2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwWithCause(Object a, Object b, Object c, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        // The cause is kept, so the original stack trace stays attached to the new exception.
        throw new IllegalStateException(sb.toString(), throwable);
    }

    public static void throwConcatenated(Object a, Object b, String prefix) {
        // The prefix comes first even though it is the last parameter; prefix "p:" with a=1 and
        // b=2 gives "p:12".
        throw new IllegalStateException(new StringBuilder(prefix).append(a).append(b).toString());
    }

    public static void throwAppended(Object obj, String prefix) {
        // For prefix "id: " and obj 7 the message is "id: 7".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwWithPrefixThree(String prefix, Object a, Object b, Object c) {
        // The message is the prefix followed by a, b and c, with no separators.
        throw new IllegalStateException(
                new StringBuilder(prefix).append(a).append(b).append(c).toString());
    }

    public static void throwWithPrefixFour(String prefix, Object a, Object b, Object c, Object d) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwWithPrefixFive(String prefix, Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        // Unlike the other prefix helpers, this one throws IllegalArgumentException.
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwAppendTo(StringBuilder sb, Object obj) {
        // The caller's builder is changed before the throw, so the appended value stays in it.
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwConcatenatedPair(Object a, Object b, String prefix) {
        // The message layout is the same as in throwConcatenated: prefix, then a, then b.
        throw new IllegalStateException(new StringBuilder(prefix).append(a).append(b).toString());
    }

    public static void throwWithPrefixArgs(String prefix, Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwWrapped(Object obj, Object a, String prefix) {
        // The message goes into a MessageException with byte flag 1, not into an
        // IllegalStateException.
        throw new MessageException(new StringBuilder(prefix).append(obj).append(a).toString(), (byte) 1);
    }

    @Override
    public AbstractParameters parseParameters(ParametersRecord record) throws GeneralSecurityException {
        AbstractAeadParameters parameters = null;
        switch (kind) {
            case 4:
                {
                    // Kind 4 accepts only the KMS AEAD type URL. The template value holds a
                    // serialized key format, and its key URI plus the variant mapped from the
                    // output prefix type form the parameters.
                    KeyTemplateProto template = (KeyTemplateProto) record.keyTemplate;
                    if (template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                        KmsAeadKeyFormatProto format;
                        try {
                            // Parsing uses an empty extension registry, and a proto parse error is
                            // rethrown as GeneralSecurityException with the cause attached.
                            format = KmsAeadKeyFormatProto.parseFrom(template.getValue(), ProtoRegistry.empty());
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
                        }
                        String keyUri = format.getKeyUri();
                        // The variant comes from the template's output prefix type, so the same
                        // key URI with different prefix types yields different parameters.
                        KmsAeadVariant variant = KmsAeadMapper.toVariant(template.getOutputPrefixType());
                        parameters = new KmsAeadParams(keyUri, variant);
                    } else {
                        // Any other type URL is reported with the URL appended to the message.
                        ErrorHelper.throwAppended(template.getTypeUrl(),
                                "Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: ");
                    }
                    return parameters;
                }
            default:
                {
                    // Every kind other than 4 handles the envelope type URL, and one call maps the
                    // format and prefix type to parameters.
                    KeyTemplateProto template = (KeyTemplateProto) record.keyTemplate;
                    if (template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                        KmsEnvelopeKeyFormatProto format;
                        try {
                            format = KmsEnvelopeKeyFormatProto.parseFrom(template.getValue(), ProtoRegistry.empty());
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
                        }
                        parameters = KmsEnvelopeMapper.toParameters(format, template.getOutputPrefixType());
                    } else {
                        ErrorHelper.throwAppended(template.getTypeUrl(),
                                "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: ");
                    }
                    return parameters;
                }
        }
    }

    @Override
    public Object createPrimitive(AbstractKey key) {
        // In the wrapper branches below, the LEGACY prefix type gets a one-byte zero suffix and
        // every other prefix type gets none.
        OutputPrefixKind legacy = OutputPrefixKind.LEGACY;
        RawPrimitive primitive = null;
        switch (kind) {
            case 1:
                KmsClientLookup.get(((KmsAeadKeyEntry) key).parameters.keyUri);
                throw null;
            case 2:
                KmsClientLookup.get(((KmsEnvelopeKeyEntry) key).parameters.kekUri);
                throw null;
            case 11:
                {
                    // Kind 11 looks up the raw primitive in the registry by type URL and wraps it
                    // with an output prefix chosen by the prefix type's ordinal.
                    KeyRecord record = ((LegacyKeyEntry) key).serialization;
                    Integer idRequirement = record.idRequirement;
                    // Throws NullPointerException at once when the record has no material type.
                    Objects.requireNonNull(record.materialType);
                    RawPrimitive rawPrimitive = (RawPrimitive) PrimitiveRegistry.INSTANCE
                            .getManager(RawPrimitive.class, record.typeUrl).getPrimitive(record.value);
                    // Ordinal 1 takes the primary prefix for the ID requirement, ordinals 2 and 4
                    // take the secondary prefix, and ordinal 3 an empty prefix; any other ordinal
                    // is reported as an unknown output prefix type.
                    int prefixOrdinal = record.prefixType.ordinal();
                    byte[] prefix;
                    if (prefixOrdinal != 1) {
                        if (prefixOrdinal != 2) {
                            if (prefixOrdinal == 3) {
                                prefix = OutputPrefixBytes.EMPTY.toBytes();
                            } else {
                                if (prefixOrdinal != 4) {
                                    SecurityErrors.throwSecurity("unknown output prefix type");
                                    return primitive;
                                }
                                prefix = OutputPrefixBytes.secondaryPrefix(idRequirement).toBytes();
                            }
                        } else {
                            prefix = OutputPrefixBytes.secondaryPrefix(idRequirement).toBytes();
                        }
                    } else {
                        prefix = OutputPrefixBytes.primaryPrefix(idRequirement).toBytes();
                    }
                    // The wrapper pairs the raw primitive with the prefix bytes computed above.
                    primitive = new RawPrimitive(rawPrimitive, prefix);
                    return primitive;
                }
            case 23:
                {
                    // Kind 23 and the default branch differ only in the primitive interface asked
                    // of the registry and the wrapper class built around it.
                    KeyRecord record = ((LegacyKeyEntry) key).serialization;
                    Objects.requireNonNull(record.materialType);
                    AltRawPrimitive altPrimitive = (AltRawPrimitive) PrimitiveRegistry.INSTANCE
                            .getManager(AltRawPrimitive.class, record.typeUrl).getPrimitive(record.value);
                    // The prefix comes from the record; a LEGACY record gets suffix {0}, and a
                    // record with any other prefix type gets an empty suffix.
                    byte[] prefix = PrefixedPrimitive.prefixOf(record);
                    byte[] suffix = record.prefixType.equals(legacy) ? new byte[]{0} : new byte[0];
                    return new AltPrimitiveWrapper(altPrimitive, prefix, suffix);
                }
            default:
                {
                    KeyRecord record = ((LegacyKeyEntry) key).serialization;
                    Objects.requireNonNull(record.materialType);
                    CoreRawPrimitive corePrimitive = (CoreRawPrimitive) PrimitiveRegistry.INSTANCE
                            .getManager(CoreRawPrimitive.class, record.typeUrl).getPrimitive(record.value);
                    byte[] prefix = PrefixedPrimitive.prefixOf(record);
                    byte[] suffix = record.prefixType.equals(legacy) ? new byte[]{0} : new byte[0];
                    return new PrefixedPrimitive(corePrimitive, prefix, suffix);
                }
        }
    }

    @Override
    public AbstractKey parseKey(SerializationRecord serialization) {
        // GeneralSecurityException is thrown inside and passed out through rethrow, because
        // parseKey declares no checked exceptions.
        try {
            AbstractAeadKey key = null;
            KeyRecord record = (KeyRecord) serialization;
            switch (kind) {
                case 6:
                    // Kind 6 parses KMS AEAD keys and any other kind parses envelope keys.
                    if (record.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                        try {
                            KmsAeadKeyProto proto = KmsAeadKeyProto.parseFrom(record.value, ProtoRegistry.empty());
                            // Only version 0 keys are accepted; a key of any other version fails,
                            // with the proto's text in the message.
                            if (proto.getVersion() != 0) {
                                throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got "
                                        + proto);
                            }
                            String keyUri = proto.getParams().getKeyUri();
                            KmsAeadVariant variant = KmsAeadMapper.toVariant(record.prefixType);
                            // The ID requirement is carried over unchanged from the serialized
                            // record.
                            key = KmsAeadKeyEntry.create(new KmsAeadParams(keyUri, variant), record.idRequirement);
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
                        }
                    } else {
                        FailureUtil.fail("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
                    }
                    return key;
                default:
                    if (record.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                        try {
                            KmsEnvelopeKeyProto proto = KmsEnvelopeKeyProto.parseFrom(record.value, ProtoRegistry.empty());
                            if (proto.getVersion() != 0) {
                                throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got "
                                        + proto);
                            }
                            // The envelope parameters are rebuilt from the proto's params and the
                            // record's prefix type.
                            key = KmsEnvelopeKeyEntry.create(
                                    KmsEnvelopeMapper.toParameters(proto.getParams(), record.prefixType),
                                    record.idRequirement);
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKey failed: ", e);
                        }
                    } else {
                        FailureUtil.fail("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
                    }
                    return key;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void check(ValueSupplier supplier) {
        switch (kind) {
            // Kind 22 accepts any supplier without reading it.
            case 22:
                return;
            default:
                {
                    supplier.get().getClass();
                    throw new ClassCastException();
                }
        }
    }

    public void onEntry(RegistrationEntry entry) {}

    @Override
    public KeyRecord serializeKey(AbstractKey key) throws GeneralSecurityException {
        // Both KMS branches tag the record they produce with material kind REMOTE.
        MaterialKind remote = MaterialKind.REMOTE;
        switch (kind) {
            case 5:
                {
                    KmsAeadKeyEntry entry = (KmsAeadKeyEntry) key;
                    MessageBuilder keyBuilder = KmsAeadKeyProto.newBuilder();
                    MessageBuilder formatBuilder = KmsAeadKeyFormatProto.newBuilder();
                    String keyUri = entry.parameters.keyUri;
                    // The format builder sets only the key URI, and the built format is then
                    // nested as the key's params.
                    formatBuilder.ensureMutable();
                    ((KmsAeadKeyFormatProto) formatBuilder.instance).setKeyUri(keyUri);
                    KmsAeadKeyFormatProto format = (KmsAeadKeyFormatProto) formatBuilder.build();
                    keyBuilder.ensureMutable();
                    ((KmsAeadKeyProto) keyBuilder.instance).setParams(format);
                    return KeyRecord.create("type.googleapis.com/google.crypto.tink.KmsAeadKey",
                            ((KmsAeadKeyProto) keyBuilder.build()).toByteString(), remote,
                            KmsAeadMapper.toOutputPrefix(entry.parameters.variant), entry.idRequirement);
                }
            case 9:
                {
                    // Envelope keys use the same format conversion as envelope parameters, so key
                    // records and parameter records encode params the same way.
                    KmsEnvelopeKeyEntry entry = (KmsEnvelopeKeyEntry) key;
                    MessageBuilder keyBuilder = KmsEnvelopeKeyProto.newBuilder();
                    KmsEnvelopeKeyFormatProto format = KmsEnvelopeMapper.toFormat(entry.parameters);
                    keyBuilder.ensureMutable();
                    ((KmsEnvelopeKeyProto) keyBuilder.instance).setParams(format);
                    return KeyRecord.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey",
                            ((KmsEnvelopeKeyProto) keyBuilder.build()).toByteString(), remote,
                            KmsEnvelopeMapper.toOutputPrefix(entry.parameters.variant), entry.idRequirement);
                }
            default:
                {
                    // The default branch returns the legacy key's stored record as it is, after
                    // checking that it has a material type.
                    KeyRecord record = ((LegacyKeyEntry) key).serialization;
                    Objects.requireNonNull(record.materialType);
                    return record;
                }
        }
    }

    @Override
    public ParametersRecord serializeParameters(AbstractParameters parameters) throws GeneralSecurityException {
        switch (this.kind) {
            // Kind 3 writes a KMS AEAD template and any other kind writes an envelope template;
            // either way the template holds the type URL, the serialized format and the mapped
            // output prefix type.
            case 3:
                {
                    KmsAeadParams aeadParams = (KmsAeadParams) parameters;
                    KeyTemplateBuilder builder = KeyTemplateProto.newBuilder();
                    builder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
                    MessageBuilder formatBuilder = KmsAeadKeyFormatProto.newBuilder();
                    String keyUri = aeadParams.keyUri;
                    formatBuilder.ensureMutable();
                    ((KmsAeadKeyFormatProto) formatBuilder.instance).setKeyUri(keyUri);
                    builder.setValue(((KmsAeadKeyFormatProto) formatBuilder.build()).toByteString());
                    // The output prefix type comes from the variant, which reverses the mapping
                    // parseParameters applies.
                    builder.setOutputPrefixType(KmsAeadMapper.toOutputPrefix(aeadParams.variant));
                    return ParametersRecord.of((KeyTemplateProto) builder.build());
                }
            default:
                {
                    KmsEnvelopeParams envelopeParams = (KmsEnvelopeParams) parameters;
                    KeyTemplateBuilder builder = KeyTemplateProto.newBuilder();
                    builder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
                    // The same conversion as serializeKey's envelope branch produces the template
                    // value.
                    builder.setValue(KmsEnvelopeMapper.toFormat(envelopeParams).toByteString());
                    builder.setOutputPrefixType(KmsEnvelopeMapper.toOutputPrefix(envelopeParams.variant));
                    return ParametersRecord.of((KeyTemplateProto) builder.build());
                }
        }
    }

    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot snapshot) {
        // Takes the insets for type mask 647 and applies them as the view's padding, replacing any
        // padding set before.
        InsetValues insets = snapshot.impl.getInsets(647);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returning the consumed snapshot means no remaining insets are reported onward.
        return InsetsSnapshot.CONSUMED;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the Throwable is thrown as it is while the compiler
        // treats the call as unchecked.
        throw (T) thrown;
    }
}
