/*
 * ContentList implementation whose only state is a public raw ArrayList of items.
 */
package app.signup;

import app.widget.adapter.ContentList;

import java.util.ArrayList;

public final class ArrayListHolder implements ContentList {

    public final ArrayList items = new ArrayList();

}
