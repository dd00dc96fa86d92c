package chatmodel;

/**
 * The companion object of {@link co.dalleno.chat.model.UserBadge}, held in its Companion field.
 */
public final class UserBadgeCompanion {
}
