/*
 * Declares an empty public class with no fields or methods.
 */
package net.daum.mf.imagefilter.filterChain;

public class BasicFilterChain {
}
