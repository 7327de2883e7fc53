/*
 * Gathers many unrelated callbacks in one class. A constructor fixes the kind byte, most methods
 * switch on it, and a kind with no case label runs the default branch. For ECDSA and Ed25519, g
 * turns parameters into a key template and a parses one back, f turns a key into a typed
 * serialization and c parses one back, and b builds a signing or verifying object from a parsed
 * key. d reads one of several JSON record shapes field by field, apply encodes an event object to
 * bytes, e creates instances from a component container, and i copies four sides from an insets
 * value into a view's padding.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.List;
import java.util.Set;

public final class TinkKeySerializer implements j50, mo2, qy, wq1, ts1, rs1, z71, x71, lw1 {
    // Selects which of the merged implementations each interface method runs.
    public final byte kind;

    /**
     * Kind 28 matches no case label in any switching method here, so an instance built this way
     * runs every default branch; the argument is not read.
     */
    public TinkKeySerializer(fk0 ignored) {
        this.kind = 28;
    }

    /**
     * Builds the message as prefix followed directly by str, with no separator, and always throws
     * instead of returning.
     */
    public static void throwIllegalState(Object str, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(str).toString());
    }

    /**
     * Joins the four values in parameter order with no separators, so the message is baseUrl,
     * newUrl, offset and size run together; it always throws.
     */
    public static void throwIllegalArgument(String baseUrl, Object newUrl, Object offset, Object size) {
        throw new IllegalArgumentException(new StringBuilder(baseUrl).append(newUrl).append(offset).append(size).toString());
    }

    public TinkKeySerializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                // Kind 6 serializes a g50 to a string through k50.a and returns that string's
                // UTF-8 bytes.
                g50 intermediate = (g50) obj;
                // Calling getClass on u80.b throws NullPointerException when that field is null,
                // before any encoding starts.
                u80.b.getClass();
                String string = k50.a.q(intermediate);
                return string.getBytes(Charset.forName("UTF-8"));
            default:
                // Every other kind, 28 included, treats the input as a dc2, logs the session start
                // at debug level and encodes the string with charset cu.a.
                dc2 sessionStartEvent = (dc2) obj;
                String string2 = ec2.b.q(sessionStartEvent);
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                return string2.getBytes(cu.a);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time, so th is thrown as it is; callers write throw
        // rethrow(th) so the compiler sees the branch end, although this method never returns.
        throw (T) th;
    }

    @Override
    public Object b(ak4 key) {
        // The whole switch sits in this try so that checked exceptions, such as a
        // GeneralSecurityException from KeyFactory, leave through rethrow unchanged even though b
        // declares none.
        try {
            // Kind 20's fallback and the default branch read this, to choose the message suffix.
            sg0 legacyVariant = sg0.d;
            switch (this.kind) {
                case 18: {
                    cg0 privateKey = (cg0) key;
                    // A non-null provider from b90.y is used both for the EC KeyFactory below and
                    // inside the signer; a null provider falls back to the factory from qj0.f.a.h.
                    Provider provider = b90.y();
                    // Hash type, signature encoding and curve are each mapped from the key's
                    // parameters by a converter held in lg0; vp.O then turns the curve into a JCA
                    // ECParameterSpec.
                    zj0 hashType = (zj0) lg0.i.c(privateKey.g.g.c);
                    yj0 encodingConverter = lg0.j;
                    gg0 publicKey = privateKey.g;
                    yh0 encoding = (yh0) encodingConverter.c(publicKey.g.a);
                    yj0 curveConverter = lg0.k;
                    yf0 parameters = publicKey.g;
                    ECParameterSpec spec = vp.O((xh0) curveConverter.c(parameters.b));
                    // The private scalar in privateKey.h.b is paired with the curve spec so the
                    // key factory can rebuild a JCA private key.
                    BigInteger secret = (BigInteger) privateKey.h.b;
                    ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(secret, spec);
                    ECPrivateKey ecPrivateKey = (ECPrivateKey) (provider != null ? KeyFactory.getInstance("EC", provider)
                            : (KeyFactory) qj0.f.a.h("EC")).generatePrivate(privateKeySpec);
                    byte[] outputPrefix = privateKey.L().b();
                    byte[] messageSuffix;
                    // The suffix depends only on whether parameter d equals s5.m: ig0.b when it
                    // does and ig0.a otherwise; case 19 chooses between lg0.h and lg0.g by the
                    // same test.
                    if (parameters.d.equals(s5.m)) {
                        messageSuffix = ig0.b;
                    } else {
                        messageSuffix = ig0.a;
                    }
                    // The signer holds the parsed key, its hash, encoding, output prefix and
                    // message suffix, as the verifier of kind 19 does.
                    ig0 signer = new ig0(ecPrivateKey, hashType, encoding, outputPrefix, messageSuffix, provider);
                    // The signer is already built here, but it is returned only when k93.f(2)
                    // holds; otherwise v93.e reports that ECDSA cannot be used in FIPS mode.
                    if (!k93.f(2)) {
                        v93.e("Can not use ECDSA in FIPS-mode, as BoringCrypto is not available.");
                        throw null;
                    }
                    lv2.d(hashType);
                    return signer;
                }
                case 19: {
                    // Kind 19 mirrors kind 18 for a public key: the point in publicKey.h and the
                    // curve spec form an ECPublicKeySpec, and the result is an lg0 verifier.
                    gg0 publicKey = (gg0) key;
                    byte[] defaultSuffix = lg0.g;
                    Provider provider = b90.y();
                    yj0 curveConverter = lg0.k;
                    yf0 parameters = publicKey.g;
                    ECParameterSpec spec = vp.O((xh0) curveConverter.c(parameters.b));
                    ECPoint point = publicKey.h;
                    ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(point, spec);
                    ECPublicKey ecPublicKey = (ECPublicKey) (provider != null ? KeyFactory.getInstance("EC", provider)
                            : (KeyFactory) qj0.f.a.h("EC")).generatePublic(publicKeySpec);
                    zj0 hashType = (zj0) lg0.i.c(parameters.c);
                    yh0 encoding = (yh0) lg0.j.c(parameters.a);
                    // Here the output prefix comes from the key's field i, where case 18 calls L()
                    // on the private key.
                    byte[] outputPrefix = publicKey.i.b();
                    byte[] messageSuffix = parameters.d.equals(s5.m) ? lg0.h : lg0.g;
                    return new lg0(ecPublicKey, hashType, encoding, outputPrefix, messageSuffix, provider);
                }
                case 20: {
                    vg0 privateKey = (vg0) key;
                    // When k93.e(1) is false, the FIPS message goes to v93.e and null is returned
                    // without reading the key.
                    if (!k93.e(1)) {
                        v93.e("Can not use Ed25519 in FIPS-mode.");
                        return null;
                    }
                    // ig0.a is tried first; only a GeneralSecurityException from it leads to the
                    // seed-based fallback, while any other exception reaches the outer catch.
                    try {
                        return ig0.a(privateKey);
                    } catch (GeneralSecurityException e) {
                        // The fallback reads the raw seed bytes from privateKey.h.b and the output
                        // prefix from L(), as case 18 does for ECDSA.
                        byte[] seed = ((jr) privateKey.h.b).b();
                        byte[] outputPrefix = privateKey.L().b();
                        sg0 variant = privateKey.g.g.a;
                        // Built from the seed, with one zero byte as message suffix for the
                        // legacy variant and none for every other variant.
                        ig0 signer = new ig0(seed, outputPrefix, variant == legacyVariant ? new byte[]{0} : new byte[0]);
                        // The FIPS condition is checked a second time on the fallback path, before
                        // the seed length.
                        if (!k93.e(1)) {
                            v93.e("Can not use Ed25519 in FIPS-mode.");
                            throw null;
                        }
                        // Only a seed of exactly 32 bytes returns the signer, after
                        // pg0.h(pg0.d(seed)).T() has run on it; a seed of 31 or 64 bytes goes to
                        // kl.l with the length message.
                        if (seed.length == 32) {
                            pg0.h(pg0.d(seed)).T();
                            return signer;
                        }
                        kl.l("Given private key's length is not 32");
                        throw null;
                    }
                }
                default: {
                    // The default branch, which kind 28 also reaches, handles an Ed25519 public
                    // key: dh0.b is tried first and a GeneralSecurityException falls back to a
                    // ch0.
                    ah0 publicKey = (ah0) key;
                    if (!k93.e(1)) {
                        v93.e("Can not use Ed25519 in FIPS-mode.");
                        return null;
                    }
                    try {
                        return dh0.b(publicKey);
                    } catch (GeneralSecurityException e) {
                        // The fallback passes the key bytes from h and the output prefix from i,
                        // with a single zero byte as suffix only for the legacy variant.
                        return new ch0(publicKey.h.b(), publicKey.i.b(), publicKey.g.a != legacyVariant ? new byte[0] : new byte[]{0});
                    }
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public ak4 c(ib2 serialization) {
        try {
            switch (this.kind) {
                // As in b, the outer catch passes every exception on unchanged through rethrow.
                case 15:
                    // The type URL must match exactly; on a mismatch nothing is parsed, bl0.l is
                    // called and null is returned.
                    if (((yx1) serialization).a.equals("type.googleapis.com/google.crypto.tink.EcdsaPublicKey")) {
                        try {
                            // Field c of the serialization is parsed with the registry from
                            // jl0.a(); d31 and IllegalArgumentException are reported as a parse
                            // failure, but the GeneralSecurityException for a nonzero version is
                            // not caught here and leaves through rethrow.
                            hg0 publicKeyProto = hg0.C(((yx1) serialization).c, jl0.a());
                            if (publicKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            // Three fields of the proto's nested params message are converted by
                            // eg0 into builder slots e, c and d, and the serialization's field e
                            // into slot b; j() then builds the yf0 parameters, the same mapping
                            // case 13 uses for key templates.
                            j5 parametersBuilder = yf0.b();
                            parametersBuilder.e = eg0.e(publicKeyProto.x().z());
                            parametersBuilder.c = eg0.g(publicKeyProto.x().y());
                            parametersBuilder.d = eg0.d(publicKeyProto.x().w());
                            parametersBuilder.b = eg0.h(((yx1) serialization).e);
                            yf0 parameters = parametersBuilder.j();
                            ud keyBuilder = new ud((byte) 17, false);
                            keyBuilder.c = null;
                            keyBuilder.d = null;
                            keyBuilder.b = parameters;
                            // z() and A() supply the affine x and y of the point, each converted
                            // by cb4.o, and field f of the serialization goes into the key
                            // builder's slot d.
                            keyBuilder.c = new ECPoint(cb4.o(publicKeyProto.z().o()), cb4.o(publicKeyProto.A().o()));
                            keyBuilder.d = ((yx1) serialization).f;
                            return keyBuilder.o();
                        } catch (d31 | IllegalArgumentException e) {
                            v93.e("Parsing EcdsaPublicKey failed");
                            return null;
                        }
                    }
                    bl0.l(((yx1) serialization).a, "Wrong type URL in call to EcdsaProtoSerialization.parsePublicKey: ");
                    return null;
                case 17:
                    if (((yx1) serialization).a.equals("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey")) {
                        try {
                            dg0 privateKeyProto = dg0.A(((yx1) serialization).c, jl0.a());
                            // Both the private key proto and the public key proto nested in it
                            // must carry version 0.
                            if (privateKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            hg0 publicKeyProto = privateKeyProto.x();
                            if (publicKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            // The public half is rebuilt exactly as in case 15 and then wrapped
                            // together with the private scalar.
                            j5 parametersBuilder = yf0.b();
                            parametersBuilder.e = eg0.e(publicKeyProto.x().z());
                            parametersBuilder.c = eg0.g(publicKeyProto.x().y());
                            parametersBuilder.d = eg0.d(publicKeyProto.x().w());
                            parametersBuilder.b = eg0.h(((yx1) serialization).e);
                            yf0 parameters = parametersBuilder.j();
                            ud keyBuilder = new ud((byte) 17, false);
                            keyBuilder.c = null;
                            keyBuilder.d = null;
                            keyBuilder.b = parameters;
                            keyBuilder.c = new ECPoint(cb4.o(publicKeyProto.z().o()), cb4.o(publicKeyProto.A().o()));
                            keyBuilder.d = ((yx1) serialization).f;
                            gg0 publicKey = keyBuilder.o();
                            zx1 privateKeyBuilder = new zx1((byte) 26, false);
                            privateKeyBuilder.c = null;
                            privateKeyBuilder.b = publicKey;
                            // The scalar from w() is converted by cb4.o and stored, in an s52
                            // tagged with byte 1, as the private key builder's slot c.
                            BigInteger secret = cb4.o(privateKeyProto.w().o());
                            privateKeyBuilder.c = new s52(secret, (byte) 1);
                            return privateKeyBuilder.k();
                        } catch (d31 | IllegalArgumentException e) {
                            v93.e("Parsing EcdsaPrivateKey failed");
                            return null;
                        }
                    }
                    bl0.l(((yx1) serialization).a, "Wrong type URL in call to EcdsaProtoSerialization.parsePrivateKey: ");
                    return null;
                case 25:
                    if (((yx1) serialization).a.equals("type.googleapis.com/google.crypto.tink.Ed25519PublicKey")) {
                        try {
                            bh0 publicKeyProto = bh0.A(((yx1) serialization).c, jl0.a());
                            if (publicKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            // yg0.g.b maps the serialization's field e to an sg0 variant, jr.a
                            // wraps the raw public key bytes, and field f is passed as the third
                            // argument.
                            return ah0.M((sg0) yg0.g.b(((yx1) serialization).e), jr.a(publicKeyProto.x().o()), ((yx1) serialization).f);
                        } catch (d31 e) {
                            v93.e("Parsing Ed25519PublicKey failed");
                            return null;
                        }
                    }
                    bl0.l(((yx1) serialization).a, "Wrong type URL in call to Ed25519ProtoSerialization.parsePublicKey: ");
                    return null;
                default:
                    if (((yx1) serialization).a.equals("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey")) {
                        try {
                            wg0 privateKeyProto = wg0.A(((yx1) serialization).c, jl0.a());
                            if (privateKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            bh0 publicKeyProto = privateKeyProto.x();
                            if (publicKeyProto.y() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            // The public key is rebuilt as in case 25, then paired with the seed
                            // from w(), wrapped in a u51 tagged with byte 8.
                            ah0 publicKey = ah0.M((sg0) yg0.g.b(((yx1) serialization).e), jr.a(publicKeyProto.x().o()), ((yx1) serialization).f);
                            return vg0.N(publicKey, new u51(jr.a(privateKeyProto.w().o()), (byte) 8));
                        } catch (d31 e) {
                            v93.e("Parsing Ed25519PrivateKey failed");
                            return null;
                        }
                    }
                    bl0.l(((yx1) serialization).a, "Wrong type URL in call to Ed25519ProtoSerialization.parsePrivateKey: ");
                    return null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public ps1 a(zx1 serialization) throws GeneralSecurityException {
        switch (this.kind) {
            case 13:
                // Kind 13 reads an ECDSA key template from serialization.c, where y() holds the
                // type URL, z() the format bytes and x() the output prefix field.
                if (!((c81) serialization.c).y().equals("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey")) {
                    ep2.k(((c81) serialization.c).y(), "Wrong type URL in call to EcdsaProtoSerialization.parseParameters: ");
                    return null;
                }
                try {
                    wf0 format = wf0.y(((c81) serialization.c).z(), jl0.a());
                    j5 parametersBuilder = yf0.b();
                    parametersBuilder.e = eg0.e(format.w().z());
                    parametersBuilder.c = eg0.g(format.w().y());
                    parametersBuilder.d = eg0.d(format.w().w());
                    parametersBuilder.b = eg0.h(((c81) serialization.c).x());
                    ne1 parameters = parametersBuilder.j();
                    return parameters;
                } catch (d31 e) {
                    // A d31 from parsing is wrapped in a GeneralSecurityException that keeps it as
                    // the cause.
                    throw new GeneralSecurityException("Parsing EcdsaParameters failed: ", e);
                }
            default:
                // Every other kind checks the Ed25519 template URL, rejects a format whose version
                // x() is not 0, and builds a tg0 from the variant that yg0.g.b maps from the
                // output prefix field.
                if (!((c81) serialization.c).y().equals("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey")) {
                    ep2.k(((c81) serialization.c).y(), "Wrong type URL in call to Ed25519ProtoSerialization.parseParameters: ");
                    return null;
                }
                try {
                    if (rg0.y(((c81) serialization.c).z(), jl0.a()).x() != 0) {
                        // This GeneralSecurityException is not a d31, so it passes the catch below
                        // without being wrapped.
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                } catch (d31 e2) {
                    throw new GeneralSecurityException("Parsing Ed25519Parameters failed: ", e2);
                }
                sg0 variant = (sg0) yg0.g.b(((c81) serialization.c).x());
                return new tg0(variant);
        }
    }

    @Override
    public Object d(JsonReader reader) throws IOException {
        // Each branch reads one JSON object, skips unknown keys with skipValue and collects the
        // required fields; when one is missing, kl.q gets the list of names, and result stays null
        // unless every required field was seen.
        Object result = null;
        switch (this.kind) {
            case 0: {
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    if (!key.equals("filename")) {
                        if (!key.equals("contents")) {
                            reader.skipValue();
                            continue;
                        }
                        contents = Base64.decode(reader.nextString(), 2);
                        if (contents != null) {
                            continue;
                        }
                        ep2.q("Null contents");
                    } else {
                        filename = reader.nextString();
                        if (filename != null) {
                            continue;
                        }
                        ep2.q("Null filename");
                    }
                    // Reached only after ep2.q for a null value; it returns the still-null result
                    // without reading the rest of the object or calling endObject.
                    return result;
                }
                reader.endObject();
                // Both fields are required: for {"filename":"a.txt"} the builder holds "
                // contents", and that text goes to kl.q through k93.n.
                if (filename != null && contents != null) {
                    result = new ui(filename, contents);
                } else {
                    StringBuilder missing = new StringBuilder();
                    if (filename == null) {
                        missing.append(" filename");
                    }
                    if (contents == null) {
                        missing.append(" contents");
                    }
                    kl.q(k93.n("Missing required properties:", missing));
                }
                return result;
            }
            case 1: {
                tj builder = new tj();
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    // Inside this switch, continue resumes the while loop with the next key, while
                    // break leaves only the switch and falls into return result, which ends the
                    // read with null.
                    switch (key) {
                        case "parameterKey": {
                            String parameterKey = reader.nextString();
                            if (parameterKey != null) {
                                builder.b = parameterKey;
                                continue;
                            }
                            ep2.q("Null parameterKey");
                            break;
                        }
                        case "templateVersion":
                            builder.d = reader.nextLong();
                            // Bit 1 of builder.e marks that templateVersion was read; the value
                            // itself is stored in d.
                            builder.e |= 1;
                            continue;
                        case "rolloutVariant": {
                            // rolloutVariant is a nested object whose rolloutId and variantId must
                            // both be present before a vj is stored in builder.a; any other nested
                            // key is skipped.
                            reader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (reader.hasNext()) {
                                String variantKey = reader.nextName();
                                if (!variantKey.equals("variantId")) {
                                    if (!variantKey.equals("rolloutId")) {
                                        reader.skipValue();
                                        continue;
                                    }
                                    rolloutId = reader.nextString();
                                    if (rolloutId != null) {
                                        continue;
                                    }
                                    ep2.q("Null rolloutId");
                                    return result;
                                }
                                variantId = reader.nextString();
                                if (variantId == null) {
                                    ep2.q("Null variantId");
                                    return result;
                                }
                            }
                            reader.endObject();
                            if (rolloutId != null && variantId != null) {
                                builder.a = new vj(rolloutId, variantId);
                                continue;
                            }
                            StringBuilder missing = new StringBuilder();
                            if (rolloutId == null) {
                                missing.append(" rolloutId");
                            }
                            if (variantId == null) {
                                missing.append(" variantId");
                            }
                            kl.q(k93.n("Missing required properties:", missing));
                            break;
                        }
                        case "parameterValue": {
                            String parameterValue = reader.nextString();
                            if (parameterValue != null) {
                                builder.c = parameterValue;
                                continue;
                            }
                            ep2.q("Null parameterValue");
                            break;
                        }
                        default:
                            reader.skipValue();
                            continue;
                    }
                    return result;
                }
                reader.endObject();
                // Once the outer object is closed, builder.a() builds the result from the
                // collected slots.
                result = builder.a();
                return result;
            }
            case 2: {
                reader.beginObject();
                byte setFlags = 0;
                int importance = 0;
                String name = null;
                List frames = null;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "frames":
                            // Frames are read as a list by k50.b with a new instance of kind 4,
                            // which has no case in d and so reads each element through the default
                            // branch, k50.f.
                            frames = k50.b(reader, new TinkKeySerializer((byte) 4));
                            if (frames != null) {
                                continue;
                            }
                            ep2.q("Null frames");
                            break;
                        case "name":
                            name = reader.nextString();
                            if (name != null) {
                                continue;
                            }
                            ep2.q("Null name");
                            break;
                        case "importance":
                            importance = reader.nextInt();
                            // Because importance can read as 0, bit 1 of setFlags, not the value,
                            // shows whether the key was present.
                            setFlags |= 1;
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                    return result;
                }
                reader.endObject();
                // Example: with name and frames but no importance, setFlags stays 0, the builder
                // holds " importance" and no lj is made.
                if (setFlags == 1 && name != null && frames != null) {
                    result = new lj(name, importance, frames);
                } else {
                    StringBuilder missing = new StringBuilder();
                    if (name == null) {
                        missing.append(" name");
                    }
                    if ((setFlags & 1) == 0) {
                        missing.append(" importance");
                    }
                    if (frames == null) {
                        missing.append(" frames");
                    }
                    kl.q(k93.n("Missing required properties:", missing));
                }
                return result;
            }
            case 3: {
                reader.beginObject();
                byte setFlags = 0;
                String name = null;
                String uuid = null;
                long baseAddress = 0L;
                long size = 0L;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "name":
                            name = reader.nextString();
                            if (name != null) {
                                continue;
                            }
                            ep2.q("Null name");
                            break;
                        case "size":
                            size = reader.nextLong();
                            // size sets bit 2 and baseAddress sets bit 1, so setFlags equals 3
                            // only when both longs were read.
                            setFlags |= 2;
                            continue;
                        case "uuid": {
                            // uuid is optional: its Base64 text is decoded and the bytes become a
                            // string in charset g50.a, and the required check below does not
                            // include it.
                            byte[] uuidBytes = Base64.decode(reader.nextString(), 2);
                            uuid = new String(uuidBytes, g50.a);
                            continue;
                        }
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            setFlags |= 1;
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                    return result;
                }
                reader.endObject();
                // Example: with only baseAddress and name seen, setFlags is 1, and the missing
                // list reads " size".
                if (setFlags == 3 && name != null) {
                    result = new ij(baseAddress, size, name, uuid);
                } else {
                    StringBuilder missing = new StringBuilder();
                    if ((setFlags & 1) == 0) {
                        missing.append(" baseAddress");
                    }
                    if ((setFlags & 2) == 0) {
                        missing.append(" size");
                    }
                    if (name == null) {
                        missing.append(" name");
                    }
                    kl.q(k93.n("Missing required properties:", missing));
                }
                return result;
            }
            default:
                // Kinds 4 and 28, and any other kind without a case, read through k50.f.
                return k50.f(reader);
        }
    }

    @Override
    public Object e(r5 container) {
        switch (this.kind) {
            case 7:
                // Kind 7 asks the container for the set of mk dependencies and pairs it with the
                // shared pu0 instance.
                Set dependencies = container.c(yy1.a(mk.class));
                pu0 instance = pu0.c;
                // The first read skips locking once pu0.c is set; the second read under the class
                // lock keeps two threads that both saw null from each storing a new pu0.
                if (instance == null) {
                    synchronized (pu0.class) {
                        instance = pu0.c;
                        if (instance == null) {
                            instance = new pu0((byte) 0);
                            pu0.c = instance;
                        }
                    }
                }
                return new sa0(dependencies, instance);
            default:
                // Every other kind returns the value held by ExecutorsRegistrar.a.
                return ExecutorsRegistrar.a.get();
        }
    }

    @Override
    public yx1 f(ak4 key) {
        switch (this.kind) {
            case 14:
                // Kind 14 serializes an ECDSA public key from the proto bytes of eg0.c, the
                // ASYMMETRIC_PUBLIC material type, the output prefix that eg0.f maps from
                // parameter d, and the key's field j.
                gg0 publicKey = (gg0) key;
                return yx1.a("type.googleapis.com/google.crypto.tink.EcdsaPublicKey", eg0.c(publicKey).f(), s71.ASYMMETRIC_PUBLIC, eg0.f(publicKey.g.d), publicKey.j);
            case 16:
                cg0 privateKey = (cg0) key;
                // keyLength comes from the curve through eg0.a and is passed to cb4.t together
                // with the scalar to produce the secret bytes.
                int keyLength = eg0.a(privateKey.g.g.b);
                xt0 protoBuilder = dg0.z();
                gg0 ownPublicKey = privateKey.g;
                hg0 publicKeyProto = eg0.c(ownPublicKey);
                // e() is called before each write to the message held in protoBuilder.b; the
                // private proto receives the public key proto first, then the secret bytes.
                protoBuilder.e();
                ((dg0) protoBuilder.b).D(publicKeyProto);
                byte[] secretBytes = cb4.t((BigInteger) privateKey.h.b, keyLength);
                er secretString = hr.k(secretBytes, 0, secretBytes.length);
                protoBuilder.e();
                ((dg0) protoBuilder.b).C(secretString);
                // Private keys pass A() as the last argument, where public keys pass field j.
                return yx1.a("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey", ((dg0) protoBuilder.b()).f(), s71.ASYMMETRIC_PRIVATE, eg0.f(ownPublicKey.g.d), privateKey.A());
            case 24:
                ah0 edPublicKey = (ah0) key;
                // yg0.g.c maps the variant to the output prefix value, the opposite direction from
                // the yg0.g.b calls used when parsing.
                return yx1.a("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", yg0.a(edPublicKey).f(), s71.ASYMMETRIC_PUBLIC, (es1) yg0.g.c(edPublicKey.g.a), edPublicKey.j);
            default:
                // The default branch stores the Ed25519 seed bytes from h.b next to the public key
                // proto, following the same builder steps as kind 16.
                vg0 edPrivateKey = (vg0) key;
                xt0 edProtoBuilder = wg0.z();
                bh0 edPublicKeyProto = yg0.a(edPrivateKey.g);
                edProtoBuilder.e();
                ((wg0) edProtoBuilder.b).D(edPublicKeyProto);
                byte[] seed = ((jr) edPrivateKey.h.b).b();
                er seedString = hr.k(seed, 0, seed.length);
                edProtoBuilder.e();
                ((wg0) edProtoBuilder.b).C(seedString);
                return yx1.a("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey", ((wg0) edProtoBuilder.b()).f(), s71.ASYMMETRIC_PRIVATE, (es1) yg0.g.c(edPrivateKey.g.g.a), edPrivateKey.A());
        }
    }

    @Override
    public zx1 g(ps1 parameters) {
        switch (this.kind) {
            case 12:
                // Kind 12 builds an ECDSA key template from the type URL, the serialized wf0
                // format that wraps eg0.b of the parameters, and the output prefix mapped from
                // parameter d.
                yf0 ecdsaParameters = (yf0) parameters;
                b81 templateBuilder = c81.A();
                templateBuilder.g("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey");
                xt0 formatBuilder = wf0.x();
                ag0 paramsProto = eg0.b(ecdsaParameters);
                formatBuilder.e();
                ((wf0) formatBuilder.b).z(paramsProto);
                templateBuilder.h(((wf0) formatBuilder.b()).f());
                templateBuilder.f(eg0.f(ecdsaParameters.d));
                return zx1.m((c81) templateBuilder.b());
            default:
                tg0 edParameters = (tg0) parameters;
                b81 edTemplateBuilder = c81.A();
                edTemplateBuilder.g("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey");
                // The Ed25519 template value is the bytes of rg0.w() and takes nothing from the
                // parameters; only the variant a, mapped through yg0.g.c, sets the output prefix.
                edTemplateBuilder.h(rg0.w().f());
                edTemplateBuilder.f((es1) yg0.g.c(edParameters.a));
                return zx1.m((c81) edTemplateBuilder.b());
        }
    }

    @Override
    public k13 i(View view, k13 insets) {
        // insets.a.i(647) supplies four sides that become the left, top, right and bottom padding
        // in field order a to d, and k13.b is returned in place of the insets passed in.
        r11 padding = insets.a.i(647);
        view.setPadding(padding.a, padding.b, padding.c, padding.d);
        return k13.b;
    }
}
