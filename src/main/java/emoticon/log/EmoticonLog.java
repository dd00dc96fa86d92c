/*
 * Value object for one emoticon log row, built either from a log string or from a database cursor
 * row. Equality, hashing and toString all use the id and the log text together.
 */
package emoticon.log;

import androidx.annotation.NonNull;

import app.database2.CursorDelegate;

import java.util.Objects;

public final class EmoticonLog {
    public final long id;
    public final String log;

    @Override // java.lang.Object
    public String toString() {
        StringBuilder rt2 = new StringBuilder();
        rt2.append("EmoticonLog{");
        rt2.append("id=");
        rt2.append(this.id);
        rt2.append(", log='");
        rt2.append(this.log);
        rt2.append('\'');
        rt2.append('}');
        return rt2.toString();
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmoticonLog)) {
            return false;
        }
        EmoticonLog log2 = (EmoticonLog) o;
        if (this.id != log2.id || !Objects.equals(this.log, log2.log)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computed as 31 times the id's hash plus the log's hash, with 0 for a null log. This
        // agrees with equals, which treats two null logs as equal.
        return (Long.valueOf(this.id).hashCode() * 31) + (this.log != null ? this.log.hashCode() : 0);
    }

    public EmoticonLog(@NonNull String log2) {
        // -1 marks a log that was not read from the cursor, so two such logs with the same text
        // compare equal.
        this.id = -1;
        this.log = log2;
    }

    public EmoticonLog(@NonNull CursorDelegate data) {
        // The id is read from column 0 by position, while log is found by column name, so the
        // query must put the id first.
        this.id = data.delegate.getLong(0);
        this.log = data.delegate.getString(data.delegate.getColumnIndex("log"));
    }
}
