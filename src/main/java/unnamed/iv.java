package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Collects element names and descriptors; each name may be registered only once.
 */
public final class iv {
    public final String a;
    public final ArrayList b;
    public final HashSet c;
    public final ArrayList d;
    public final ArrayList e;
    public final ArrayList f;
    
    public iv(String name) {
        this.a = name;
        b = new ArrayList<>();
        c = new HashSet<>();
        d = new ArrayList<>();
        e = new ArrayList<>();
        f = new ArrayList<>();
    }

    public static void a(iv reg, String name, eb2 element) {
        // Duplicates are rejected before any list changes, so b, d, e and f keep the same length
        // and matching indices.
        if (!reg.c.add(name)) {
            String message = hf3.k("Element with name '", name, "' is already registered in ").append(reg.a).toString();
            throw new IllegalArgumentException(message);
        }
        reg.b.add(name);
        reg.d.add(element);
        reg.e.add(cj0.a);
        reg.f.add(false);
    }
}
