package app.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Difference of two lists: firstOnly is only in the old list, secondOnly only in the new one.
 */
public class ListDiff<T> {
    public List<T> firstOnly = new ArrayList<>();
    public List<T> secondOnly = new ArrayList<>();

    public void compute(List<T> first, List<T> second) {
        firstOnly = new ArrayList<>(first);
        firstOnly.removeAll(second);
        secondOnly = new ArrayList<>(second);
        secondOnly.removeAll(first);
    }
}
