package app.api;

import com.ralredor.tvcore.epg.ProgramContent;

import java.util.List;

/**
 * The program menu's view: date tabs and program list, driven by ProgramMenuPresenter.
 */
public interface MenuView {

    /** The date tabs (null: none) and the selected one. */
    void setDateList(List<DateItem> dates, int selected);

    /** The program rows (null: none), the row to select (-1: none) and the one on air (null: none). */
    void setPrograms(int selected, ProgramContent playing, List<ProgramContent> programs);

    /** Loads the presenter's channel again. */
    void onPlayRequest(PlayRequest request);

    /** A feed channel, which has no guide. */
    void showFlowTip();

    void showLoading(boolean firstLoad);

    void showEmptyState(boolean firstLoad);

    void scrollToDate(String dateKey);

    /** The tab of the date, or -1. */
    int indexOfDate(String dateKey);

    /**
     * An appointment result: 0 booked, 1 booking failed, 2 cancelled, 3 finished, 4 booked in place of another
     * (programs: the new one, then the replaced one), 5 replacing failed, 6 cancelling failed, 7 timed out.
     */
    void onAppointmentEvent(int event, ProgramContent... programs);
}
