package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Collects element names and descriptors; each name may be registered only once.
 */
public final class ClassSerialDescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames;
    public final HashSet uniqueNames;
    public final ArrayList elementDescriptors;
    public final ArrayList elementAnnotations;
    public final ArrayList elementOptionality;

    public ClassSerialDescriptorBuilder(String serialName) {
        this.serialName = serialName;
        elementNames = new ArrayList<>();
        uniqueNames = new HashSet<>();
        elementDescriptors = new ArrayList<>();
        elementAnnotations = new ArrayList<>();
        elementOptionality = new ArrayList<>();
    }

    public static void element(ClassSerialDescriptorBuilder builder, String name, eb2 element) {
        // Duplicates are rejected before any list changes, so the four lists keep the same length
        // and matching indices.
        if (!builder.uniqueNames.add(name)) {
            // The message names both the duplicate and this builder's serialName.
            String message = hf3.k("Element with name '", name, "' is already registered in ").append(builder.serialName).toString();
            throw new IllegalArgumentException(message);
        }
        // Entry i of each list belongs to the i-th registered element, in registration order.
        builder.elementNames.add(name);
        builder.elementDescriptors.add(element);
        // Every element added here gets cj0.a as its annotations and is marked not optional.
        builder.elementAnnotations.add(cj0.a);
        builder.elementOptionality.add(false);
    }
}
