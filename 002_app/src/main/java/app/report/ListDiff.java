package app.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个列表的差：firstOnly 只在旧表，secondOnly 只在新表。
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
