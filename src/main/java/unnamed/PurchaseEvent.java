package unnamed;

/**
 * Posted after the premium offer closes, so screens recheck what premium changes.
 */
public class PurchaseEvent {
}
