package app.api;

/**
 * Size data of one symbol size: capacities in codewords, matrix size in modules, and how the
 * codewords split into interleaved blocks.
 */
public class BaseProfile {

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int blockData;
    public final int blockError;

    public BaseProfile(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth,
                       int matrixHeight, int dataRegions, int blockData, int blockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.blockData = blockData;
        this.blockError = blockError;
    }

    /**
     * Number of interleaved blocks.
     */
    public int getCount() {
        return dataCapacity / blockData;
    }

    /**
     * Data codewords of block index (1-based); every block holds the same here.
     */
    public int getLengthAt(int index) {
        return blockData;
    }
}
