// Stand-in for Play services' Task under its renamed name: m() isSuccessful, i() getResult,
// h() getException, each handed on to the wrapped com.google.android.gms.tasks.Task.
package r7;

import com.google.android.gms.tasks.Task;

public class g_2 {
    public final Task<Object> task;

    @SuppressWarnings("unchecked")
    public g_2(Task<?> task) {
        this.task = (Task<Object>) task;
    }

    public boolean m() {
        return task.isSuccessful();
    }

    public Object i() {
        return task.getResult();
    }

    public Exception h() {
        return task.getException();
    }
}
