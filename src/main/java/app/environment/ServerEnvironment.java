/*
 * Names four server environments as plain enum constants.
 */
package app.environment;

public enum ServerEnvironment {
    production, alpha, beta, sandbox
}
