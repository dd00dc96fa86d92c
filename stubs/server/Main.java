// Part of the API server stand-in (see ApiServer): starts it alone, on the port given (0 or none: a free
// one), and prints its address. Tokens are checked with the sign-in stand-in's key, the system property
// signin.secret, which the app's process must be given too.
package server;

public final class Main {
    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
