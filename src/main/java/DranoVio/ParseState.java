/*
 * Holds a step counter that starts at 0. The set methods pick 7, 8 or 9 while the value is below
 * 7, and 10 or 11 otherwise. decrease steps the value back.
 */
package DranoVio;

final class ParseState {
    private int value;

    void reset() {
        this.value = 0;
    }

    int getValue() {
        return this.value;
    }

    void copyFrom(ParseState other) {
        this.value = other.value;
    }

    /**
     * Example: 2 becomes 0, 8 becomes 5, and 11 becomes 5.
     */
    void decrease() {
        if (this.value <= 3) {
            this.value = 0;
        } else if (this.value <= 9) {
            this.value -= 3;
        } else {
            this.value -= 6;
        }
    }

    void setStepSevenOrTen() {
        this.value = (this.value < 7) ? 7 : 10;
    }

    void setStepEightOrEleven() {
        this.value = (this.value < 7) ? 8 : 11;
    }

    void setStepNineOrEleven() {
        this.value = (this.value < 7) ? 9 : 11;
    }

    boolean isBelowSeven() {
        return this.value < 7;
    }
}
