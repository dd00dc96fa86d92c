// Part of the API server stand-in (see ApiServer): the in-memory store. Tables of JSON objects by id
// (profiles, relations, activities, comments, likes, notifications, messages, settings, ...), filled at
// start from seed.json and changed only by the app's calls; uploaded files are kept as bytes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    /** A store filled from the seed file beside this class. */
    static Store seeded() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    store.insert(table.getKey(), row.getAsJsonObject());
                }
            }
        }
        for (String name : new String[] {"seed-1.png", "seed-2.png"}) {
            try (InputStream in = Store.class.getResourceAsStream(name)) {
                store.files.put(name, in.readAllBytes());
                store.fileTypes.put(name, "image/png");
            }
        }
        return store;
    }

    /** The rows of a table in insertion order (a live view: copy before changing the table). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table).values());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        return rows(table).values().stream().filter(filter).collect(Collectors.toList());
    }

    public synchronized JsonObject get(String table, String id) {
        return id == null ? null : rows(table).get(id);
    }

    /** Adds the row; one without "id" gets the table's next number. Returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", String.valueOf(lastIds.getOrDefault(table, 0) + 1));
        }
        String id = row.get("id").getAsString();
        try {
            lastIds.merge(table, Integer.parseInt(id.replaceAll("^.*_", "")), Math::max);
        } catch (NumberFormatException ignored) {
            // ids that are not numbers don't move the counter
        }
        rows(table).put(id, row);
        return row;
    }

    public synchronized JsonObject remove(String table, String id) {
        return rows(table).remove(id);
    }

    public synchronized int removeWhere(String table, Predicate<JsonObject> filter) {
        int before = rows(table).size();
        rows(table).values().removeIf(filter);
        return before - rows(table).size();
    }

    public synchronized int count(String table, Predicate<JsonObject> filter) {
        return (int) rows(table).values().stream().filter(filter).count();
    }

    /** Keeps the bytes under a new name and returns that name (served at files/NAME). */
    public synchronized String putFile(byte[] bytes, String contentType, String extension) {
        String name = "f" + (files.size() + 1) + (extension == null ? "" : "." + extension);
        files.put(name, bytes);
        fileTypes.put(name, contentType);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized String fileType(String name) {
        return fileTypes.get(name);
    }

    private LinkedHashMap<String, JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, key -> new LinkedHashMap<>());
    }

    // ---- helpers shared by the route files ----

    /** The time now, as the app's models read it (ISO 8601, UTC, seconds). */
    public static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    public static String str(JsonObject row, String name) {
        JsonElement value = row == null ? null : row.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Newest first by the given time field (ISO strings sort as times), then by id. */
    public static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.<JsonObject, String>comparing(row -> String.valueOf(str(row, field)))
                .thenComparing(row -> idNumber(str(row, "id"))).reversed();
    }

    static long idNumber(String id) {
        try {
            return Long.parseLong(id.replaceAll("^.*_", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
