/*
 * Single shared writer for the emoticon_logs table. It selects rows with a where clause built from
 * an EmoticonLog's id.
 */
package emoticon.log;

import app.database2.TableWriter;

import java.util.Locale;

public final class EmoticonLogDao extends TableWriter {
    public static EmoticonLogDao instance;

    public static EmoticonLogDao getInstance() {
        if (instance == null) {
            synchronized (EmoticonLogDao.class) {
                // Checked again inside the lock, so two threads that both passed the first check
                // create only one instance.
                if (instance == null) {
                    instance = new EmoticonLogDao();
                }
            }
        }
        return instance;
    }

    public EmoticonLogDao() {
        super("emoticon_logs");
    }

    @Override // app.database2.TableWriter
    public final String buildWhereClause(Object o) {
        EmoticonLog log = (EmoticonLog) o;
        // Locale.US keeps the digits ASCII. Id 42 gives _id='42', and a log built from a string
        // gives _id='-1'.
        return String.format(Locale.US, "_id='%s'", log.id);
    }
}
