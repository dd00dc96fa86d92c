/*
 * Holds seven int arrays, each indexed by a ServerConfig.ServerType ordinal, that map an enum
 * constant to a fixed case number for switch statements, so the numbering does not depend on the
 * order the constants are declared in. The static initializer fills every array with the same
 * entries: Alpha maps to 1, Beta to 2 and Sandbox to 3. Any other constant keeps Java's default of
 * 0. Each array is sized from values().length, so every ordinal is a valid index.
 */
package app.enummap;

import app.server.ServerConfig;

// Ordinal lookup tables for switches over ServerConfig.ServerType.
public final class EnvironmentSwitchMap {
    /**
     * This array is created where it is declared; the other six are created and filled inside the
     * static block below.
     */
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType = new int[ServerConfig.ServerType.values().length];
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$;
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$$;
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$$$;
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$$$$;
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$$$$$;
    public static final int[] $SwitchMap$app$server$ServerConfig$ServerType$$$$$$;

    static {
        ServerConfig.ServerType alpha = ServerConfig.ServerType.Alpha;
        // Example: if Sandbox were declared first, its ordinal 0 would still hold 3, so the case
        // numbers stay fixed when the enum order changes.
        $SwitchMap$app$server$ServerConfig$ServerType[alpha.ordinal()] = 1;
        ServerConfig.ServerType beta = ServerConfig.ServerType.Beta;
        $SwitchMap$app$server$ServerConfig$ServerType[beta.ordinal()] = 2;
        ServerConfig.ServerType sandbox = ServerConfig.ServerType.Sandbox;
        $SwitchMap$app$server$ServerConfig$ServerType[sandbox.ordinal()] = 3;
        // Each following array repeats the same three entries, so a switch reads identical numbers
        // whichever array it uses.
        $SwitchMap$app$server$ServerConfig$ServerType$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$[sandbox.ordinal()] = 3;
        $SwitchMap$app$server$ServerConfig$ServerType$$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$$[sandbox.ordinal()] = 3;
        $SwitchMap$app$server$ServerConfig$ServerType$$$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$$$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$$$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$$$[sandbox.ordinal()] = 3;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$$$$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$[sandbox.ordinal()] = 3;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$[sandbox.ordinal()] = 3;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$$ = new int[ServerConfig.ServerType.values().length];
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$$[alpha.ordinal()] = 1;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$$[beta.ordinal()] = 2;
        $SwitchMap$app$server$ServerConfig$ServerType$$$$$$[sandbox.ordinal()] = 3;
    }
}
