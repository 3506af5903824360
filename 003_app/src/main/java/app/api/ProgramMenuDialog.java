/*
 * Fills the menu's date tabs and program list from ProgramMenuPresenter's MenuView callbacks, and
 * returns row choices and plays to it through the MenuHost checks and
 * onProgramClick/onProgramSelected. onKeyDown hands each remote key to the root layout, whose
 * OperateListener runs useKey and writes keyUsed, which onKeyDown then returns. The shared cursor
 * indexes programAdapter's rows, and a dated header row shifts every program one place down.
 * onCreateView builds the views and onViewCreated then creates the presenter and arms the timeout,
 * so keys and presenter callbacks need both to have run.
 */
package app.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.widget.MenuLinearLayout;
import com.ralredor.tvcore.epg.ProgramContent;

import java.util.List;

/**
 * The program menu: the channel's name, the date tabs and the program list, driven by ProgramMenuPresenter; it plays
 * through the live screen's ControlPanel. The live screen puts it in its own popup container (no window of its own)
 * and hands it the remote's keys through {@link #onKeyDown(int)}: Up and Down select a program, Left and Right change
 * the day, OK plays the selected program, Back or Menu closes it; clicking or focusing a row selects and plays it too.
 * The menu closes after 20 s without a key (TimeoutHandler): keys reach it through its root layout,
 * MenuLinearLayout, and every key but Back starts the 20 s again.
 */
public class ProgramMenuDialog extends DialogFragment implements MenuHost, MenuView {
    public static final String TAG = "program_menu";

    /**
     * Created in onViewCreated because it needs the activity's ControlPanel; null before that, so
     * getPresenter and the key paths need a created view.
     */
    private ProgramMenuPresenter presenter;
    /**
     * Rows are an optional dated header row followed by the day's programs, or a single loading
     * placeholder; cursor indexes these rows, not the presenter's list.
     */
    ProgramListAdapter programAdapter;
    /**
     * Its selected field marks the highlighted tab and is the index that onPlayRequest plays.
     */
    final DateAdapter dateAdapter = new DateAdapter();
    private RecyclerView programList;
    private RecyclerView dateList;
    private TextView titleText;
    private TextView tipText;
    /**
     * Also the entry for remote keys: onKeyDown dispatches into it, so keys work only once
     * onCreateView has run.
     */
    private MenuLinearLayout root;
    /** Whether the menu used the key that its layout just handed on. */
    private boolean keyUsed;
    /** The menu timeout: the menu closes. */
    private final TimeoutCallback timeout = this::dismissAllowingStateLoss;
    /** The row under the remote's cursor, or -1. */
    private int cursor = -1;
    /** Told when the menu closes, or null. */
    private DismissListener dismissListener;

    /**
     * Builds the views in code, top to bottom: title, horizontal date tabs, a hidden tip line,
     * then the program list.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        DisplayUtils scale = DisplayUtils.getInstance();
        root = new MenuLinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE0101828);
        // Width from DisplayUtils.scaleWidth(480); the menu takes the full height of its
        // container.
        root.setLayoutParams(new ViewGroup.LayoutParams(scale.scaleWidth(480), ViewGroup.LayoutParams.MATCH_PARENT));
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        root.addView(titleText);
        dateList = new RecyclerView(context);
        dateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dateList.setAdapter(dateAdapter);
        root.addView(dateList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setVisibility(View.GONE);
        root.addView(tipText);
        programAdapter = new ProgramListAdapter(context);
        programAdapter.setItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClicked(View view, int position, ItemPresenter.ItemHolder holder, Object item) {
                presenter.onProgramClick(item, position, requireContext());
            }

            @Override
            public void onItemFocusChanged(View view, ItemPresenter.ItemHolder holder, Object item, int position, boolean hasFocus) {
                // Header and loading rows carry a non-empty date string, so focusing them selects
                // nothing; only program rows reach the presenter.
                if (hasFocus && ((ProgramContent) item).getDateStr().isEmpty()) {
                    presenter.onProgramSelected(item, position);
                }
            }
        });
        programList = new RecyclerView(context);
        programList.setLayoutManager(new LinearLayoutManager(context));
        programList.setAdapter(programAdapter);
        // renderRows reaches only rows that already have a holder, so each row repaints its cursor
        // state as it attaches, which covers rows scrolled in later.
        programList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                ItemPresenter.ItemHolder holder = (ItemPresenter.ItemHolder) programList.getChildViewHolder(view);
                programAdapter.renderItem(holder, holder.getAdapterPosition() == cursor, holder.getAdapterPosition() == cursor);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // Height 0 with weight 1 gives the list whatever the title, tabs and tip leave.
        root.addView(programList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.setIOperateListener(new MenuLinearLayout.OperateListener() {
            @Override
            public void onTouch(MotionEvent event) {
            }

            @Override
            public void onKey(KeyEvent event) {
                // Only the press is acted on; the matching release leaves keyUsed as the press set
                // it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyUsed = useKey(event.getKeyCode());
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be LiveVideoActivity or this cast throws; the menu is both the
        // presenter's MenuHost (constructor) and its MenuView (attachView).
        presenter = new ProgramMenuPresenter(requireContext(), ((LiveVideoActivity) requireActivity()).getControlPanel(), this);
        presenter.attachView(this);
        // TimeoutHandler holds one callback at a time, shared with anything else that sets it;
        // this menu takes the slot before posting its delay.
        TimeoutHandler.getInstance().setCallback(timeout);
        TimeoutHandler.getInstance().postLongDelay();
    }

    @Override
    public void onDestroyView() {
        // Clears the handler only if it still holds this menu's callback, so a later menu that
        // took the slot keeps its timeout.
        if (TimeoutHandler.getInstance().callback == timeout) {
            TimeoutHandler.getInstance().cancelMessages();
            TimeoutHandler.getInstance().setCallback(null);
        }
        presenter.unregisterReceiver();
        super.onDestroyView();
        // Told after the view is torn down, on every close: key, timeout or host.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public ProgramMenuPresenter getPresenter() {
        return presenter;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /** A remote key: true when the menu used it. It goes through the menu's layout, which restarts the timeout. */
    public boolean onKeyDown(int keyCode) {
        // Reset first, so a key the layout never passes to onKey reports unused.
        keyUsed = false;
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return keyUsed;
    }

    /**
     * Arrows always report used, even at a list end or an unselectable day, so the host doesn't
     * act on them; any key not listed here returns false for the host to handle.
     */
    private boolean useKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return moveCursor(-1);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return moveCursor(1);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return moveDate(-1);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return moveDate(1);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                Object item = programAdapter.getItem(cursor);
                if (item != null) {
                    presenter.onProgramClick(item, cursor, requireContext());
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // A key closes with dismiss, while the timeout uses dismissAllowingStateLoss.
                dismiss();
                return true;
            default:
                return false;
        }
    }

    /** To the next program row up or down (date rows are skipped). */
    private boolean moveCursor(int step) {
        // Example: rows [header, A, B], cursor -1, step 1: row 0 is a header and is skipped, so A
        // at 1 is selected; from cursor 1 with step -1, row 0 is skipped and i reaches -1, so
        // nothing changes.
        for (int i = cursor + step; i >= 0 && i < programAdapter.getItemCount(); i += step) {
            ProgramContent item = (ProgramContent) programAdapter.getItem(i);
            if (item.getDateStr().isEmpty()) {
                presenter.onProgramSelected(item, i);
                return true;
            }
        }
        return true;
    }

    private boolean moveDate(int step) {
        // Example: current day at tab 2 with step -1 gives 1; a day key not among the tabs gives
        // -1, so Right tries tab 0 and Left tries -2, and the presenter's canSelectDate decides.
        int position = indexOfDate(ProgramMenuPresenter.getDateKeyOf(presenter)) + step;
        if (presenter.canSelectDate(position)) {
            // The tab is highlighted before the presenter loads that day's programs.
            scrollToDate(((DateItem) dateAdapter.getItem(position)).dateKey);
            presenter.onDateSelected(dateAdapter.getItem(position), position);
        }
        return true;
    }

    private void renderRows() {
        // Rows without a holder are skipped here and painted by the attach listener when they
        // appear.
        for (int i = 0; i < programAdapter.getItemCount(); i++) {
            ItemPresenter.ItemHolder holder = programAdapter.findViewHolder(i);
            if (holder != null) {
                programAdapter.renderItem(holder, i == cursor, i == cursor);
            }
        }
        if (cursor >= 0) {
            programList.scrollToPosition(cursor);
        }
    }

    private void showTip(String tip) {
        tipText.setText(tip);
        // Null both clears the text and hides the line.
        tipText.setVisibility(tip == null ? View.GONE : View.VISIBLE);
    }

    // MenuView

    @Override
    public void setDateList(List<DateItem> dates, int selected) {
        // Set before setItems so the tabs bind with the right highlight.
        dateAdapter.selected = selected;
        dateAdapter.setItems(dates);
        if (selected >= 0) {
            dateList.scrollToPosition(selected);
        }
    }

    /** The channel's name over the list, whatever state the list is in. */
    private void showTitle() {
        titleText.setText(presenter.getChannel() == null ? "" : presenter.getChannel().getName());
    }

    @Override
    public void setPrograms(int selected, ProgramContent playing, List<ProgramContent> programs) {
        showTitle();
        programAdapter.setChannel(presenter.getChannel());
        programAdapter.setProgram(playing);
        DateItem day = (DateItem) dateAdapter.getItem(indexOfDate(ProgramMenuPresenter.getDateKeyOf(presenter)));
        // A header needs a known day with a date; blank end tabs and unknown keys give none.
        String header = day == null || day.date == null ? null : day.date + " " + day.weekLabel;
        programAdapter.setProgramsWithDate(header, programs);
        boolean empty = programs == null || programs.isEmpty();
        showTip(empty ? "暂无节目单" : null);
        // Example: selected 2 with a header row gives cursor 3, without one 2; selected -1 or an
        // empty list gives -1.
        cursor = selected < 0 || empty ? -1 : selected + (header == null ? 0 : 1);
        renderRows();
    }

    @Override
    public void onPlayRequest(PlayRequest request) {
        // The request's content isn't used: it replays the current channel at the highlighted
        // tab's day, or at today's key from the server time when no dated tab is highlighted.
        DateItem day = (DateItem) dateAdapter.getItem(dateAdapter.selected);
        presenter.playChannelAtDate(presenter.getChannel(), false, day != null && day.dateKey != null ? day.dateKey
                : TimeShiftManager.formatDateKey(AppConfig2.getInstance().getServerTime()));
    }

    @Override
    public void showFlowTip() {
        // Clears the list and shows only the tip.
        programAdapter.setItems(null);
        showTip("信息流频道没有节目单");
    }

    @Override
    public void showLoading(boolean firstLoad) {
        showTitle();
        ProgramContent loading = new ProgramContent();
        // The non-empty date string keeps the placeholder out of moveCursor and focus selection;
        // firstLoad is not used.
        loading.setDateStr("…");
        loading.setLoading(true);
        programAdapter.setItems(java.util.Collections.singletonList(loading));
        showTip(null);
    }

    @Override
    public void showEmptyState(boolean firstLoad) {
        showTitle();
        programAdapter.setItems(null);
        showTip("暂无节目单");
    }

    @Override
    public void scrollToDate(String dateKey) {
        dateAdapter.selected = indexOfDate(dateKey);
        dateAdapter.notifyDataSetChanged();
        if (dateAdapter.selected >= 0) {
            dateList.scrollToPosition(dateAdapter.selected);
        }
    }

    @Override
    public int indexOfDate(String dateKey) {
        for (int i = 0; i < dateAdapter.getItemCount(); i++) {
            DateItem item = (DateItem) dateAdapter.getItem(i);
            if (item.dateKey != null && item.dateKey.equals(dateKey)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAppointmentEvent(int event, ProgramContent... programs) {
        // 0 books programs[0]; 4 books programs[0] and unbooks programs[1], so it needs two
        // programs; 2 and 3 unbook programs[0]; any other code shows a failure toast.
        switch (event) {
            case 0:
                markAppointment(programs[0], true);
                break;
            case 4:
                markAppointment(programs[0], true);
                markAppointment(programs[1], false);
                break;
            case 2:
            case 3:
                markAppointment(programs[0], false);
                break;
            default:
                ToastUtils.show(requireContext(), "预约操作失败，请稍后重试");
        }
    }

    /** The row of the same channel and start takes the program's new appointment state. */
    private void markAppointment(ProgramContent program, boolean booked) {
        if (program == null) {
            return;
        }
        // Every row with the same start and channel id changes, not only the first, and each is
        // rebound.
        for (int i = 0; i < programAdapter.getItemCount(); i++) {
            ProgramContent row = (ProgramContent) programAdapter.getItem(i);
            if (row.getStartTime() == program.getStartTime() && row.getChannelId().equals(program.getChannelId())) {
                row.setAppointment(booked);
                programAdapter.notifyItemChanged(i);
            }
        }
    }

    // MenuHost

    @Override
    public boolean canPlay() {
        // Plays only while the fragment is resumed.
        return isResumed();
    }

    @Override
    public boolean canPlayChannel() {
        return true;
    }

    @Override
    public boolean isPlayerReady() {
        // Ready once ChannelPlayer reports a playing channel.
        return ChannelPlayer.getPlayingChannel() != null;
    }

    @Override
    public boolean isOverlayShown() {
        return false;
    }

    /** This menu offers no HD source of its own. */
    @Override
    public boolean isHdAvailable() {
        return false;
    }

    @Override
    public boolean canSelectDate(int position, int column) {
        DateItem item = (DateItem) dateAdapter.getItem(position);
        // Tabs without a date key, such as the blank end tabs, cannot be chosen; column is
        // ignored.
        return item != null && item.dateKey != null;
    }

    @Override
    public void onItemClick(Object item, int position, int column) {
        // Only moves and repaints the cursor; playing is left to the presenter.
        cursor = position;
        renderRows();
    }

    @Override
    public void onPlayStarted() {
    }

    /** The date tabs: "MM-dd 周X", the selected one highlighted; the blank end tabs show nothing. */
    static class DateAdapter extends ListAdapterBase {
        /**
         * -1 highlights no tab.
         */
        int selected = -1;

        @Override
        public ItemPresenter createItemPresenter() {
            return new ItemPresenter() {
                @Override
                public ItemHolder onCreateHolder(ViewGroup parent) {
                    TextView text = new TextView(parent.getContext());
                    text.setPadding(12, 6, 12, 6);
                    return new ItemHolder(text);
                }

                @Override
                public void onBindHolder(ItemHolder holder, Object item) {
                    DateItem day = (DateItem) item;
                    TextView text = (TextView) holder.view;
                    text.setText(day.date == null ? "" : day.date + " " + day.weekLabel);
                    // The tab compares its own index with selected, so a change of selected shows
                    // only after a rebind.
                    text.setTextColor(indexOf(item) == selected ? 0xFF3D8BFF : Color.WHITE);
                }
            };
        }
    }
}
