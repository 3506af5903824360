package app.api;

/**
 * Decoding mode; the values match the decoder numbers the plugin saves.
 */
public enum DecoderType {
    INTELLIGENT_DECODER(0),
    HARD_DECODER(1),
    SOFT_DECODER(2),
    DSJ_SOFT_DECODER(3);

    private final int value;

    DecoderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this plug-in code; an unknown code means the intelligent choice. */
    public static DecoderType of(int value) {
        for (DecoderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return INTELLIGENT_DECODER;
    }
}
