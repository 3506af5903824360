/*
 * Keeps items in a list, visiting them in the order they were added.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

/**
 * HitResult kept in insertion order.
 */
public class HitResultList implements HitResult {

    private final List<HitItem> items = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void add(HitItem item) {
        items.add(item);
    }

    @Override
    public void forEach(Visitor<HitItem> visitor) {
        for (HitItem item : items) {
            // The walk stops at the first visitor return that is not 0; later items are not
            // visited, and a duplicate is visited each time it appears.
            if (visitor.visit(item) != 0) {
                break;
            }
        }
    }
}
