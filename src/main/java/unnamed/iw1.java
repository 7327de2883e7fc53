package unnamed;

/**
 * Descriptor of an array whose name is the element's name followed by "Array".
 */
public final class iw1 extends ec1 {
   
    public final String b;

    public iw1(eb2 element) {
        super(element);
        // Computed once here; an element named Foo yields FooArray.
        this.b = element.b() + "Array";
    }

    @Override
    public final String b() {
        return this.b;
    }

}
