/*
 * Indexed table of value entries tied to a field type.
 */
package app.api;

public interface ValueTable {

    public FieldType getFieldType();

    public ValueEntry getEntry(int idx);

    public int indexOf(ValueEntry e);

    public int size();

    public int getValue(int offset);

}
