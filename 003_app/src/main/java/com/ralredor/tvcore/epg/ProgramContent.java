/*
 * Parcelable holder for one guide row, whose Parcel form writes and reads nine fields in one fixed
 * order. String fields start as empty text; setTitle and setVidStr turn null into empty text,
 * while the other string setters store what they get. isPlaying compares the row's start and end
 * with the server time from AppConfig2, not the device clock.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

import app.api.AppConfig2;

/**
 * One program in a program guide. Times are in ms; an entry with dateStr is a date row (or loading
 * row) in the guide, not a program.
 */
public class ProgramContent implements Parcelable {
    private String title = "";
    private String vid = "";
    private String channelId = "";
    private String dateStr = "";
    private String playtime = "";
    private long startTime;
    private long endTime;
    private boolean appointment;
    private boolean loading;
    /** The pay program the row was made from (VIP-video lists); not carried through a Parcel. */
    private ChannelListPayResp.PayProgram payProgram;

    public ProgramContent() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field in one method without the other shifts every later read.
     */
    protected ProgramContent(Parcel in) {
        title = in.readString();
        vid = in.readString();
        channelId = in.readString();
        dateStr = in.readString();
        playtime = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        // Booleans travel as ints, 1 for true and 0 for false, matching the writeInt calls in
        // writeToParcel.
        appointment = in.readInt() != 0;
        loading = in.readInt() != 0;
    }

    /**
     * Required by the Parcelable contract so Android can rebuild rows, and arrays of rows, from a
     * Parcel.
     */
    public static final Creator<ProgramContent> CREATOR = new Creator<ProgramContent>() {
        @Override
        public ProgramContent createFromParcel(Parcel in) {
            return new ProgramContent(in);
        }

        @Override
        public ProgramContent[] newArray(int size) {
            return new ProgramContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(vid);
        dest.writeString(channelId);
        dest.writeString(dateStr);
        dest.writeString(playtime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(appointment ? 1 : 0);
        dest.writeInt(loading ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    /** The title, or a placeholder text when the guide gave none. */
    public String getTitle(Context context) {
        // The context argument is not used; the fallback is a fixed string, not a resource. Both
        // null and empty titles take it, though setTitle already maps null to empty.
        return TextUtils.isEmpty(title) ? "暂无节目信息" : title;
    }

    public void setTitle(String title) {
        // Null becomes empty text so getTitle never returns null after this setter.
        this.title = title == null ? "" : title;
    }

    public String getVid() {
        return vid;
    }

    public void setVidStr(String vid) {
        this.vid = vid == null ? "" : vid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        // Unlike setTitle, null is stored as is, so getChannelId may return null after this call.
        this.channelId = channelId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /** The start as shown in the list ("HH:mm"). */
    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** On air now: the server time falls in [start, end). */
    public boolean isPlaying() {
        // Example: start 1000, end 2000; a server time of 1000 counts as playing and 2000 does
        // not. A date row left at start 0 and end 0 never plays, since now < 0 fails for any
        // nonnegative time.
        long now = AppConfig2.getInstance().getServerTime();
        return now >= startTime && now < endTime;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ChannelListPayResp.PayProgram getPayProgram() {
        return payProgram;
    }

    /**
     * Only this setter fills payProgram; both constructors leave it null.
     */
    public void setPayProgramVIP(ChannelListPayResp.PayProgram payProgram) {
        this.payProgram = payProgram;
    }
}
