/*
 * Empty marker interface; declares no methods for implementers.
 */
package co.dalleno.sdk.destination;

public interface CommerceDestination {
}
