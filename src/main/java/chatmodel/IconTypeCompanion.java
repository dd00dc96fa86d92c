package chatmodel;

/**
 * The companion object of {@link co.dalleno.chat.model.IconType}, held in its Companion field.
 */
public final class IconTypeCompanion {
}
