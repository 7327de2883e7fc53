/*
 * Exposes a window of count bytes, starting at start, inside a backing array. The range is checked
 * once on construction, and public reads are checked against the window length.
 */
package unnamed;

public final class ByteArraySlice extends ArrayBackedBytes {

    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] data, int start, int count) {
        super(data);
        ImmutableBytes.checkRange(start, start + count, data.length);
        this.offset = start;
        this.length = count;
    }

    @Override
    public final byte byteAt(int index) {
        int len = this.length;
        // negative when index < 0 or index >= length
        if (((len - (index + 1)) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(IndexMessage.of(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(RangeMessage.of(index, len, "Index > length: ", ", "));
        }
        return this.bytes[this.offset + index];
    }

    @Override
    public final void copyTo(int count, byte[] target) {
        // Copies from the slice's first byte to the start of target; count is not checked against
        // length here.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte byteAtInternal(int index) {
        // Not bounds-checked, so callers must keep index within 0 to length - 1.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
