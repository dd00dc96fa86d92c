// Stands in for kotlin.jvm.internal.DefaultConstructorMarker (Kotlin stdlib) under its renamed name
// runtime.ConstructorMarker: a parameter type that only tells the synthetic constructors apart; callers pass null.
package runtime;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
