package app.text;

public class StringTable {

    private static final String[] charBlocks = {
        ""
    };
    private static final String[] indexBlocks = {
        ""
    };
    private static final String[] offsetBlocks = {
        ""
    };

    // Each string's start offset is stored as two chars (low, high) in offsetBlocks;
    // the following entry gives the end. Each position maps through indexBlocks into charBlocks.
    public static String decodeString(int stringNum) {
        final int blockNum0 = stringNum / 4096;
        final int blockOffset0 = stringNum % 4096;
        final int blockNum1 = (stringNum + 1) / 4096;
        final int blockOffset1 = (stringNum + 1) % 4096;

        final String block0 = offsetBlocks[blockNum0];
        final String block1 = offsetBlocks[blockNum1];
        final int firstCharIndex = (block0.charAt(blockOffset0 * 2) & 0xffff) |
            ((block0.charAt(blockOffset0 * 2 + 1) & 0xffff) << 16);
        final int lastCharIndex = (block1.charAt(blockOffset1 * 2) |
            ((block1.charAt(blockOffset1 * 2+ 1)) << 16)) - firstCharIndex;

        final char[] s = new char[lastCharIndex];
        for (int i = 0; i < s.length; i++) {
            final int absoluteCharIndex = firstCharIndex + i;
            final int indexBlockNum = absoluteCharIndex / 8192;
            final int blockCharIndex = absoluteCharIndex % 8192;
            final String indexBlock = indexBlocks[indexBlockNum];
            final int charBlockIndex = (indexBlock.charAt(blockCharIndex) & 0xffff)
                / 8192;
            final int charBlockOffset = (indexBlock.charAt(blockCharIndex) & 0xffff)
                % 8192;
            s[i] = charBlocks[charBlockIndex].charAt(charBlockOffset);
        }
        return new String(s);
    }

}
