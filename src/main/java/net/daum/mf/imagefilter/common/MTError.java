/*
 * Empty error type with no state and only a no-argument constructor.
 */
package net.daum.mf.imagefilter.common;

public class MTError {


	public MTError() {
	}


}
