/*
 * Empty interface that declares no methods and carries no constants.
 */
package net.daum.mf.imagefilter.delegate;

public interface MTImageFilterDelegate {
}
