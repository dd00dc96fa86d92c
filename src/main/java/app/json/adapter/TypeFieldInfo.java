package app.json.adapter;

import java.util.ArrayList;

public final class TypeFieldInfo<T> {
    public Class<T> rawType;

    public ArrayList serializedFields;

    public ArrayList fieldList;

    // Always throws; instances are created through the int constructor.
    public TypeFieldInfo() {
        throw null;
    }

    /**
     * The argument is ignored, and all three fields start null.
     */
    public TypeFieldInfo(int marker) {}
}
