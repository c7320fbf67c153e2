/*
 * Converts between bytes and Base64 text, and the two directions share no state. decode strips
 * trailing padding and whitespace, gathers six bits per accepted character, emits three bytes per
 * four characters, and returns null on malformed input. encode hands ALPHABET to
 * encodeWithAlphabet, which turns each three bytes into four table entries and pads a short last
 * group.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {
    public static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    public static byte[] decode(String in) {
        int ibitWorkArea = 0;
        // Trailing '=', space, tab, newline and carriage return are dropped so padding never
        // reaches the loop below; an '=' anywhere earlier makes decode return null.
        int outCount = in.length();
        while (outCount > 0) {
            char lastChar = in.charAt(outCount - 1);
            if (!(lastChar == '=' || lastChar == 10 || lastChar == 13 || lastChar == ' ' || lastChar == 9)) {
                break;
            }
            outCount--;
        }
        // At most outCount*6/8 bytes, computed in long so large lengths cannot overflow; 8
        // characters give 6.
        byte[] out = new byte[((int) (((long) outCount) * 6 / 8))];
        int outPos = 0;
        int outCount2 = 0;
        for (int inPos = 0; inPos < outCount; inPos++) {
            char c = in.charAt(inPos);
            // 'A'-'Z' give 0-25, 'a'-'z' less 'G' give 26-51 and '0'-'9' plus 4 give 52-61; '+' or
            // '-' become 62 and '/' or '_' become 63.
            if (c >= 'A' && c <= 'Z') {
                c -= 'A';
            } else if (c >= 'a' && c <= 'z') {
                c -= 'G';
            } else if (c >= '0' && c <= '9') {
                c += 4;
            } else if (c == '+' || c == '-') {
                c = '>';
            } else if (c == '/' || c == '_') {
                c = '?';
            } else if (!(c == 10 || c == 13 || c == ' ' || c == 9)) {
                return null;
            } else {
                // Whitespace inside the input is skipped.
                continue;
            }
            ibitWorkArea = (ibitWorkArea << 6) | ((byte) c);
            outPos++;
            if (outPos % 4 == 0) {
                int i = outCount2 + 1;
                out[outCount2] = (byte) (ibitWorkArea >> 16);
                outCount2 = i + 1;
                out[i] = (byte) (ibitWorkArea >> 8);
                int outCount3 = outCount2 + 1;
                out[outCount2] = (byte) ibitWorkArea;
                outCount2 = outCount3;
            }
        }
        int lastValidChars = outPos % 4;
        // One leftover character holds only 6 bits, too few for a byte, so the input is rejected.
        if (lastValidChars == 1) {
            return null;
        }
        if (lastValidChars == 2) {
            int outCount4 = outCount2 + 1;
            // Two leftover characters hold 12 bits, and this keeps their top 8; "QQ==" gives 16
            // and 16, a work area of 1040, and 1040<<12>>16 = 65.
            out[outCount2] = (byte) ((ibitWorkArea << 12) >> 16);
            outCount2 = outCount4;
        } else if (lastValidChars == 3) {
            ibitWorkArea <<= 6;
            int outCount5 = outCount2 + 1;
            out[outCount2] = (byte) (ibitWorkArea >> 16);
            outCount2 = outCount5 + 1;
            out[outCount5] = (byte) (ibitWorkArea >> 8);
        }
        // Skipped whitespace leaves the array longer than the bytes written, and only then is a
        // trimmed copy made.
        if (outCount2 == out.length) {
            return out;
        }
        byte[] prefix = new byte[outCount2];
        System.arraycopy(out, 0, prefix, 0, outCount2);
        return prefix;
    }

    public static String encode(byte[] in) {
        return encodeWithAlphabet(in, ALPHABET);
    }

    public static String encodeWithAlphabet(byte[] in, byte[] alphabet) {
        // Four characters per started group of three bytes, so 4 bytes give 8 and empty input
        // gives an empty string.
        byte[] out = new byte[(((in.length + 2) / 3) * 4)];
        int chunkOffset = 0;
        int doneBytes = in.length - (in.length % 3);
        int outCount = 0;
        while (outCount < doneBytes) {
            int chunkOffset2 = chunkOffset + 1;
            // Masking with 255 treats bytes as unsigned; each 24-bit group is split into four
            // 6-bit indices, high bits first.
            out[chunkOffset] = alphabet[(in[outCount] & 255) >> 2];
            chunkOffset = chunkOffset2 + 1;
            out[chunkOffset2] = alphabet[((in[outCount] & 3) << 4) | ((in[outCount + 1] & 255) >> 4)];
            chunkOffset2 = chunkOffset + 1;
            out[chunkOffset] = alphabet[((in[outCount + 1] & 15) << 2) | ((in[outCount + 2] & 255) >> 6)];
            out[chunkOffset2] = alphabet[in[outCount + 2] & 63];
            outCount += 3;
            chunkOffset = chunkOffset2 + 1;
        }
        int chunkOffset2;
        // A one-byte tail yields two table characters and two filler bytes of 61; a two-byte tail
        // yields three characters and one filler.
        switch (in.length % 3) {
            case 1:
                chunkOffset2 = chunkOffset + 1;
                out[chunkOffset] = alphabet[(in[doneBytes] & 255) >> 2];
                chunkOffset = chunkOffset2 + 1;
                out[chunkOffset2] = alphabet[(in[doneBytes] & 3) << 4];
                out[chunkOffset] = (byte) 61;
                out[chunkOffset + 1] = (byte) 61;
                break;
            case 2:
                chunkOffset2 = chunkOffset + 1;
                out[chunkOffset] = alphabet[(in[doneBytes] & 255) >> 2];
                chunkOffset = chunkOffset2 + 1;
                out[chunkOffset2] = alphabet[((in[doneBytes] & 3) << 4) | ((in[doneBytes + 1] & 255) >> 4)];
                out[chunkOffset] = alphabet[(in[doneBytes + 1] & 15) << 2];
                out[chunkOffset + 1] = (byte) 61;
                break;
        }
        try {
            return new String(out, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
