/*
 * Final subclass of ItemBase that adds no fields or methods of its own.
 */
package unnamed;

public final class PlaceholderItem extends ItemBase {
}
