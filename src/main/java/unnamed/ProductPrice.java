package unnamed;

/**
 * One formatted price of a product, as passed to updatePrices.
 */
public final class ProductPrice {
    /** The price as the store formats it. */
    public final String text;

    public ProductPrice(String text) {
        this.text = text;
    }
}
