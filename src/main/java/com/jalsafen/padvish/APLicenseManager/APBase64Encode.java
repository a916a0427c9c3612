/*
 * Encodes text or bytes as Base64-style text, turning each group of three input bytes into four
 * 6-bit indices. The two base64Encode methods look those indices up in the class's own
 * 64-character table and pad a short final group with 'M'. convertToBase64 uses the standard RFC
 * 4648 alphabet with '=' padding. All three loops split bits the same way and differ only in the
 * table, the padding character and the input and output types.
 */
package com.jalsafen.padvish.APLicenseManager;

public class APBase64Encode {
    /**
     * Lookup table for both base64Encode overloads: each 6-bit value from 0 to 63 selects the
     * character at that index.
     */
    private static final String base64chars = "ABLDEFEHZ2KLMN6PQRSTUVWXYZABWDEF8H23KLMNAPQRSTUVWXYZKR23456789N5";


    /**
     * Uses only the low 8 bits of each char, so a char above 0xFF loses its high byte. Empty input
     * gives an empty string, and null input throws. Example, one-char input 'M' (77): the indices
     * are 77>>2 = 19 and (77&3)<<4 = 16, and "MM" then pads the group to four characters.
     */
    public static String base64Encode(String in) {
        StringBuilder out = new StringBuilder((in.length() * 4) / 3);
        int b;
        for (int i = 0; i < in.length(); i += 3) {
            b = (in.charAt(i) & 0xFC) >> 2;
            out.append(base64chars.charAt(b));
            b = (in.charAt(i) & 0x03) << 4;
            if (i + 1 < in.length()) {
                b |= (in.charAt(i + 1) & 0xF0) >> 4;
                out.append(base64chars.charAt(b));
                b = (in.charAt(i + 1) & 0x0F) << 2;
                if (i + 2 < in.length()) {
                    b |= (in.charAt(i + 2) & 0xC0) >> 6;
                    out.append(base64chars.charAt(b));
                    b = in.charAt(i + 2) & 0x3F;
                    out.append(base64chars.charAt(b));
                } else {
                    out.append(base64chars.charAt(b));
                    out.append('M');
                }
            } else {
                out.append(base64chars.charAt(b));
                out.append("MM");
            }
        }
        return out.toString();
    }

    /**
     * Masking with 0xFC, 0x03, 0xF0 and so on discards the sign extension of negative bytes, so
     * every index stays within 0..63. The table characters are ASCII, so getBytes gives one byte
     * per character.
     */
    public static byte[] base64Encode(byte[] in) {
        StringBuilder out = new StringBuilder((in.length * 4) / 3);
        int b;
        for (int i = 0; i < in.length; i += 3) {
            b = (in[i] & 0xFC) >> 2;
            out.append(base64chars.charAt(b));
            b = (in[i] & 0x03) << 4;
            if (i + 1 < in.length) {
                b |= (in[i + 1] & 0xF0) >> 4;
                out.append(base64chars.charAt(b));
                b = (in[i + 1] & 0x0F) << 2;
                if (i + 2 < in.length) {
                    b |= (in[i + 2] & 0xC0) >> 6;
                    out.append(base64chars.charAt(b));
                    b = in[i + 2] & 0x3F;
                    out.append(base64chars.charAt(b));
                } else {
                    out.append(base64chars.charAt(b));
                    out.append('M');
                }
            } else {
                out.append(base64chars.charAt(b));
                out.append("MM");
            }
        }
        return out.toString().getBytes();
    }

    /**
     * Standard Base64. Example "Man" (77, 97, 110): 77>>2 = 19 'T'; 16|6 = 22 'W'; 4|1 = 5 'F';
     * 110&0x3F = 46 'u', giving "TWFu".
     */
    public static String convertToBase64(String in){
        String base64_chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",out="";
        int b;
        // Four outputs per three inputs is only the starting capacity; the builder grows when
        // padding pushes it past this.
        StringBuilder o = new StringBuilder((in.length() * 4) / 3);
        for (int i = 0; i < in.length(); i += 3) {
            b = (in.charAt(i) & 0xFC) >> 2;
            o.append(base64_chars.charAt(b));
            b = (in.charAt(i) & 0x03) << 4;
            if (i + 1 < in.length()) {
                b |= (in.charAt(i + 1) & 0xF0) >> 4;
                o.append(base64_chars.charAt(b));
                b = (in.charAt(i + 1) & 0x0F) << 2;
                if (i + 2 < in.length()) {
                    b |= (in.charAt(i + 2) & 0xC0) >> 6;
                    o.append(base64_chars.charAt(b));
                    b = in.charAt(i + 2) & 0x3F;
                    o.append(base64_chars.charAt(b));
                } else {
                    o.append(base64_chars.charAt(b));
                    o.append('=');
                }
            } else {
                o.append(base64_chars.charAt(b));
                o.append("==");
            }
        }
        out = o.toString();
        return out;
    }
}
