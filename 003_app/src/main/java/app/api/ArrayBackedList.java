/*
 * Reports the list size as the length of the shared ArrayData.items array.
 */
package app.api;

public abstract class ArrayBackedList extends BaseList {
    @Override
    public int size() {
        return ArrayData.items.length;
    }
}
