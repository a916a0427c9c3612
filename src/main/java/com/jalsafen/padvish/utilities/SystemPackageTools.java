/*
 * Turns Android binary XML bytes into indented, readable tag text. decompressXML reads the string
 * count from the header and scans forward to the first start-tag chunk. It then walks start-tag
 * and end-tag chunks in order, writing one line per tag with its attributes. compXmlString
 * resolves string-pool indices, LEW reads little-endian words, and prtIndent adds two spaces per
 * nesting level.
 */
package com.jalsafen.padvish.utilities;

public class SystemPackageTools {

    // Reads a little-endian 32-bit word
    public static int LEW(byte[] buffer, int pos) {
        // Each byte is masked after shifting so its sign extension cannot spill into higher bits.
        // Example: bytes 01 02 03 04 starting at pos give 0x04030201. The method needs pos+3 to be
        // inside the buffer.
        return 0xFF000000 & (buffer[pos + 3] << 24) | 0xFF0000 & (buffer[pos + 2] << 16) | 0xFF00 & (buffer[pos + 1] << 8) | 0xFF & buffer[pos];
    }

    /**
     * Reads entry strIndex from the 4-byte offset table at baseOffset, then reads a 16-bit
     * little-endian length at the string start. It copies only the low byte of each 2-byte
     * character, so characters above 0xFF lose their high byte. Example: strIndex 3 with
     * baseOffset 0x24 reads the table word at 0x30. A negative index returns null.
     */
    public static String compXmlString(byte[] buffer, int baseOffset, int stringOffset, int strIndex) {
        if (strIndex < 0) {
            return null;
        }
        int offset = baseOffset + (strIndex << 2);
        offset = LEW(buffer, offset);
        int offsetStart = stringOffset + offset;
        int strLen = (buffer[offsetStart + 1] << 8) & 65280;
        strLen = strLen | (buffer[offsetStart + 0] & 255);
        byte[] bs = new byte[strLen];
        for (int i = 0; i < strLen; i++) {
            bs[i] = buffer[offsetStart + 2 + i * 2];
        }
        return new String(bs);
    }

    public static String decompressXML(byte[] bytes) {
        String xml;
        StringBuilder xmlBuffer = new StringBuilder();

        // ***** STRING CHUNK *****
        // String data starts after the string offset table at 0x24
        int stringCount = LEW(bytes, 0x10);
        // Example: with 10 strings the table spans 40 bytes, giving 0x24 + 40 = 0x4C as the base
        // added to every string offset.
        int actualStringOffset = 0x24 + 0x04
                * stringCount;
        // Scanning starts at the offset stored at 0x0C and moves in 4-byte steps; if no start-tag
        // word is found, currentPos keeps the value read from 0x0C.
        int currentPos = LEW(bytes, 0x0C);
        for (int pos = currentPos; pos < bytes.length - 4; pos += 4) {
            if (LEW(bytes, pos) == 0x00100102) {
                currentPos = pos;
                break;
            }
        }

        int indent = 0;
        // Holds the line of the most recently read start tag and is printed with each end tag's
        // line; it stays -2 until the first start tag.
        int startTagLineNo = -2;
        while (currentPos < bytes.length) {
            int chunkType = LEW(bytes, currentPos);
            int lineNo = LEW(bytes, currentPos + 8);
            // These words are read before the chunk type is known; for both tag kinds the word at
            // +20 is the tag-name string index.
            int varNameIsMapOffset = LEW(bytes,
                    currentPos + 16);
            int varIsMap = LEW(bytes, currentPos + 20);

            if (chunkType == 0x00100102) {
                currentPos += 9 * 4; // Skip over the 9 words of the start-tag chunk

                // After the 36-byte skip, currentPos - 8 is byte 28 of the chunk, where the
                // attribute count sits; the attributes follow at currentPos, 20 bytes each.
                int attributeCount = LEW(bytes,
                        currentPos - 8);

                String TagName = compXmlString(bytes, 0x24,
                        actualStringOffset, varIsMap);
                StringBuffer xmlTagText = new StringBuffer();

                for (int i = 0; i < attributeCount; i++) {
                    int AttrNameNsIsMap = LEW(bytes,
                            currentPos);
                    int AttrNameIsMap = LEW(bytes,
                            currentPos + 4);
                    int AttrValueStr = LEW(bytes,
                            currentPos + 8);
                    int AttrFlags = LEW(bytes,
                            currentPos + 12);
                    int AttrResID = LEW(bytes,
                            currentPos + 16);
                    currentPos += 5 * 4; // Skip over 5 words of
                    // AttributeChunk
                    String AttrName = compXmlString(bytes, 0x24,
                            actualStringOffset, AttrNameIsMap);
                    String AttrValue = null;
                    // A raw string index of -1 means there is no string value, so the word at +16
                    // is printed in hex after a resourceID prefix.
                    if ((AttrValueStr != -1)) {
                        // Existence of String Value
                        AttrValue = compXmlString(bytes, 0x24,
                                actualStringOffset, AttrValueStr);
                    } else {
                        // The String Value Not Exist
                        AttrValue = "resourceID 0x" + Integer.toHexString(AttrResID);
                    }
                    xmlTagText.append(" " + AttrName + "=\"" + AttrValue
                            + "\"");
                }
                xmlBuffer.append(prtIndent(indent, "<" + TagName
                        + xmlTagText + ">"));
                indent++;
                startTagLineNo = lineNo;
            } else if (chunkType == 0x00100103) {
                // End-tag chunks take 24 bytes. The indent drops before printing so the closing
                // tag lines up with its start tag.
                currentPos += 6 * 4; // Skip over 6 word of TagChunk To EndTag
                String TagName = compXmlString(bytes, 0x24,
                        actualStringOffset, varIsMap);
                indent--;
                xmlBuffer.append(prtIndent(indent, "</" + TagName
                        + ">  (line " + startTagLineNo + "-" + lineNo
                        + ")"));
            } else if (chunkType == 0x00100101) {
                break;
            } else {
                // Any chunk that is neither a start tag nor an end tag ends the walk, so the
                // output covers only the tags before it.
                break;
            }
        }

        xml = xmlBuffer.toString();
        return xml;
    }

    /**
     * Two spaces per level, capped at the length of MAX_INDENT. Example: indent 3 gives 6 spaces.
     * A negative indent makes substring throw.
     */
    public static String prtIndent(int indent, String str) {
        String MAX_INDENT = "                                             ";
        int indentInt = indent * 2;
        if (indentInt > MAX_INDENT.length()) {
            indentInt = MAX_INDENT.length();
        }
        return MAX_INDENT.substring(0, indentInt) + str;
    }
}
