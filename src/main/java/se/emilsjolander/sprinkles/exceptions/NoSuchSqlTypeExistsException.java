/*
 * Unchecked exception type adding no members; callers distinguish it by class.
 */
package se.emilsjolander.sprinkles.exceptions;

public class NoSuchSqlTypeExistsException extends RuntimeException {
}
