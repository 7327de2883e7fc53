package unnamed;

/**
 * Descriptor of an array whose name is the element's name followed by "Array".
 */
public final class PrimitiveArrayDescriptor extends ec1 {

    public final String serialName;

    public PrimitiveArrayDescriptor(eb2 element) {
        super(element);
        // Computed once here; an element named Foo yields FooArray.
        this.serialName = element.b() + "Array";
    }

    /**
     * Returns the array's name, not the element's name that was passed to super.
     */
    @Override
    public final String b() {
        return this.serialName;
    }

}
