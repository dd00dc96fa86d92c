package viewtype;

/**
 * The companion object of {@link co.dalleno.carousel.data.model.ViewTypeData}, held in its Companion field.
 */
public final class ViewTypeDataCompanion {
}
