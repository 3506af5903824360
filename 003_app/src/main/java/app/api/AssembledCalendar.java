package app.api;

import java.util.function.LongToIntFunction;

/**
 * A calendar whose fields are assembled once, at construction: first copied from the parent
 * (when there is one), then passed to assemble().
 */
public abstract class AssembledCalendar extends CalendarBase {

    /**
     * The field functions of a calendar; each maps an instant (ms since 1970 UTC) to a value.
     */
    public static final class Fields {
        public LongToIntFunction year;
        public LongToIntFunction monthOfYear;
    }

    private final CalendarBase parent;
    private final Object param;
    final Fields fields = new Fields();

    public AssembledCalendar(CalendarBase parent, Object param) {
        this.parent = parent;
        this.param = param;
        if (parent instanceof AssembledCalendar) {
            Fields from = ((AssembledCalendar) parent).fields;
            fields.year = from.year;
            fields.monthOfYear = from.monthOfYear;
        }
        assemble(fields);
    }

    protected abstract void assemble(Fields fields);

    public CalendarBase getParent() {
        return parent;
    }

    public Object getParam() {
        return param;
    }

    @Override
    public ZoneKey getZone() {
        return parent != null ? parent.getZone() : ZoneKey.UTC;
    }
}
