/*
 * Encoder complexity choices; configureVideo maps LOW, MID and HIGH onto the codec's range.
 */
package app.video.encode;

public enum ComplexityLevel {
    COMPLEXITY_LEVEL_DEFAULT,
    COMPLEXITY_LEVEL_LOW, 
    COMPLEXITY_LEVEL_MID, 
    COMPLEXITY_LEVEL_HIGH
}
