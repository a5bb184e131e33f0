/*
 * Row data the adapter binds; image is a resource id handed to setImageResource.
 */
package app.common.ui;

/** One row of the list: its title and image. */
public class ListItem {

    public final String title;
    public final Integer image;

    public ListItem(String title, Integer image) {
        this.title = title;
        this.image = image;
    }
}
