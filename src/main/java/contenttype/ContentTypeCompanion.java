package contenttype;

/**
 * The companion object of {@link co.dalleno.carousel.domain.model.ContentType}, held in its Companion field.
 */
public final class ContentTypeCompanion {
}
