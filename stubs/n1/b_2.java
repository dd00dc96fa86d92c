// Stands in for AndroidX lifecycle's MutableCreationExtras under its renamed name.
package n1;

public final class b_2 extends a_2 {
}
