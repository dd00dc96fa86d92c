// Stand-in for Material's DropdownMenuEndIconDelegate (package-private in material 1.4.0; its renamed
// copy in the tree, textfield.CaptionTouchListener, is another class): the dropdown's text view (h) and end icon (d).
package materialinternal;

import android.view.View;
import android.widget.TextView;

public final class DropdownMenuEndIconDelegate {
    public TextView h;
    public final View d;

    public DropdownMenuEndIconDelegate(View endIcon) {
        this.d = endIcon;
    }
}
