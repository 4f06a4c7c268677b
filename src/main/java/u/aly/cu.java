/*
 * Extends ci with bit-set encoding. A bit set is packed into ceil(size/8) bytes, with bit 0 in the
 * last byte, and the bytes are written one at a time. Reading takes that many bytes and unpacks
 * them with the same layout. The nested factory builds a cu for any given transport.
 */
package u.aly;

import java.util.BitSet;

public final class cu extends ci {
    public cu(dc transport) {
        super(transport);
    }

    @Override
    public Class<? extends cw> D() {
        return cz_2.class;
    }

    // Writes the bit set as ceil(size / 8) bytes
    public void a(BitSet bitSet, int size) throws bv {
        for (byte value : b(bitSet, size)) {
            a(value);
        }
    }

    // Reads ceil(size / 8) bytes back into a bit set
    public BitSet b(int size) throws bv {
        // A size of 0 gives an empty array, so nothing is read.
        byte[] bytes = new byte[((int) Math.ceil(((double) size) / 8.0d))];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = u();
        }
        return a(bytes);
    }

    // The last byte holds the lowest bits
    public static BitSet a(byte[] bytes) {
        BitSet bitSet = new BitSet();
        for (int i = 0; i < bytes.length * 8; i++) {
            if ((bytes[(bytes.length - (i / 8)) - 1] & (1 << (i % 8))) > 0) {
                bitSet.set(i);
            }
        }
        return bitSet;
    }

    public static byte[] b(BitSet bitSet, int size) {
        byte[] bytes = new byte[((int) Math.ceil(((double) size) / 8.0d))];
        for (int i = 0; i < bitSet.length(); i++) {
            if (bitSet.get(i)) {
                // Example for size 10, which gives 2 bytes: bit 0 lands in bytes[1] with mask 1,
                // and bit 9 lands in bytes[0] with mask 2, so the bits {0, 9} become [0x02, 0x01].
                // A set bit at or above bytes.length*8 gives a negative index and throws
                // ArrayIndexOutOfBoundsException.
                int byteIndex = (bytes.length - (i / 8)) - 1;
                bytes[byteIndex] = (byte) (bytes[byteIndex] | (1 << (i % 8)));
            }
        }
        return bytes;
    }

    public static class a implements cq {
        @Override
        public co a(dc transport) {
            return new cu(transport);
        }
    }
}
