/*
 * A fixed profile of ten entries: indices 0 to 8 have length 156, and index 9 and beyond have 155.
 */
package app.api;

public final class DeviceProfile extends BaseProfile {
    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public int getLengthAt(int index) {
        return index <= 8 ? 156 : 155;
    }

    public DeviceProfile() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }
}
