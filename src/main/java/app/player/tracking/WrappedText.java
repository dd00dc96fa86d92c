/*
 * Holds optional text: the no-argument form gives kind 0 and the default toString, while a text
 * gives kind 1, printing "abc" as "<abc>".
 */
package app.player.tracking;

public final class WrappedText {

    public final int kind;
    public String text;

    public WrappedText() {
        this.kind = 0;
    }

    public WrappedText(String text) {
        this.kind = 1;
        this.text = text;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1: {
                return "<" + this.text + '>';
            }
            default: {
                return super.toString();
            }
        }
    }
}
