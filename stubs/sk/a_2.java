// Stands in for Hilt's ActivityRetainedLifecycle under its renamed name (uk.a_2 implements it).
package sk;

public interface a_2 {
}
