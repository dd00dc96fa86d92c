package tooltip;

/**
 * Where a tooltip stands against its anchor: above it (TOP) or below it (BOTTOM).
 */
public enum TooltipGravity {
    TOP, BOTTOM
}
