package app.reflect;

// Decodes an obfuscated string entry from a table, using a key derived from two longs, and caches the result.
public class ReflectLookup {
    private final static Object[] REFLECT_STRING_DATA;
    private final static String[] REFLECT_STRINGS;

    private static int decodeEntry(long key, long seed) {
        // The seed is folded into the key by placing a copy in the top 16 bits and ORing it with
        // its own low bits, so the seed affects both the index bits and the key bits.
        long mixedKey = key ^ (seed << 48 | seed);
        // The top 18 bits select the table slot, so the index is always from 0 to 262143. Both
        // arrays must be at least that long for every key that is used.
        int tableIndex = (int) (mixedKey >>> 46);
        // A decoded string is cached by slot, so each slot is decoded at most once. Later calls
        // return the same index without doing any work.
        if (REFLECT_STRINGS[tableIndex] != null) {
            return tableIndex;
        }
        Object obj = REFLECT_STRING_DATA[tableIndex];
        // Entries that are not Strings are returned untouched and never cached, so they are
        // checked again on every call.
        if (!(obj instanceof String)) {
            return tableIndex;
        }
        int seedShift = 42;
        // Bits 42 to 47 pick the shift, giving six bits and values 0 to 63. The value 63 has no
        // case and keeps the default of 42.
        switch ((int) ((mixedKey >>> 42) & 0x3F)) {
            case 0:
                seedShift = 35;
                break;
            case 1:
                seedShift = 36;
                break;
            case 2:
                seedShift = 58;
                break;
            case 3:
                seedShift = 6;
                break;
            case 4:
                seedShift = 0;
                break;
            case 5:
                seedShift = 62;
                break;
            case 6:
                seedShift = 29;
                break;
            case 7:
                seedShift = 21;
                break;
            case 8:
                seedShift = 27;
                break;
            case 9:
                seedShift = 47;
                break;
            case 10:
                seedShift = 45;
                break;
            case 11:
                seedShift = 49;
                break;
            case 12:
                seedShift = 2;
                break;
            case 13:
                seedShift = 28;
                break;
            case 14:
                seedShift = 3;
                break;
            case 15:
                seedShift = 63;
                break;
            case 16:
                seedShift = 44;
                break;
            case 17:
                seedShift = 57;
                break;
            case 18:
                seedShift = 41;
                break;
            case 19:
                seedShift = 34;
                break;
            case 20:
                seedShift = 37;
                break;
            case 21:
                seedShift = 48;
                break;
            case 22:
                seedShift = 26;
                break;
            case 23:
                seedShift = 18;
                break;
            case 24:
                seedShift = 8;
                break;
            case 25:
                seedShift = 46;
                break;
            case 26:
                seedShift = 54;
                break;
            case 27:
                seedShift = 19;
                break;
            case 28:
                seedShift = 9;
                break;
            case 29:
                seedShift = 11;
                break;
            case 30:
                seedShift = 5;
                break;
            case 31:
                seedShift = 23;
                break;
            case 32:
                seedShift = 16;
                break;
            case 33:
                seedShift = 17;
                break;
            case 34:
                seedShift = 14;
                break;
            case 35:
                seedShift = 52;
                break;
            case 36:
                seedShift = 50;
                break;
            case 37:
                seedShift = 53;
                break;
            case 38:
                seedShift = 7;
                break;
            case 39:
                seedShift = 1;
                break;
            case 40:
                seedShift = 43;
                break;
            case 41:
                seedShift = 25;
                break;
            case 42:
                seedShift = 32;
                break;
            case 43:
                seedShift = 10;
                break;
            case 44:
                seedShift = 40;
                break;
            case 45:
                seedShift = 13;
                break;
            case 46:
                seedShift = 56;
                break;
            case 47:
                seedShift = 12;
                break;
            case 48:
                seedShift = 31;
                break;
            case 49:
                seedShift = 60;
                break;
            case 50:
                seedShift = 55;
                break;
            case 51:
                seedShift = 38;
                break;
            case 52:
                seedShift = 61;
                break;
            case 53:
                seedShift = 39;
                break;
            case 54:
                seedShift = 51;
                break;
            case 55:
                seedShift = 24;
                break;
            case 56:
                seedShift = 30;
                break;
            case 57:
                seedShift = 15;
                break;
            case 58:
                seedShift = 20;
                break;
            case 59:
                seedShift = 22;
                break;
            case 60:
                seedShift = 33;
                break;
            case 61:
                seedShift = 4;
                break;
            case 62:
                seedShift = 59;
                break;
        }
        int[] keyBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            // The low 42 bits are split into six 7-bit groups, starting with the highest. The
            // shift is subtracted modulo 128, so each key value stays in 0..127. For example, a
            // group of 5 with a shift of 35 gives -30, which becomes 98.
            int k = (int) ((mixedKey >>> (7 * (5 - i))) & 127) - seedShift;
            if (k < 0) {
                k += 128;
            }
            keyBytes[i] = k;
        }
        char[] chars = ((String) obj).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int ch = keyBytes[i % keyBytes.length];
            // A zero key value ends decoding at this character. The remaining characters are left
            // as stored, and because of the modulo, any zero among the six values takes effect on
            // that value's first use.
            if (ch == 0) {
                break;
            }
            chars[i] = (char) (chars[i] ^ ch);
        }
        // The result is written back before returning, so callers read the decoded text from
        // REFLECT_STRINGS using the returned index.
        REFLECT_STRINGS[tableIndex] = new String(chars);
        return tableIndex;
    }
}
