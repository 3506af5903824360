package app.api;

import android.content.Context;

import com.ralredor.tvcore.epg.ProgramContent;

/**
 * Stand-in for the program pages (appointment page, playback page), which this checkout does not have: it keeps
 * the last program opened and the page asked for.
 */
public class ProgramOpener {
    public static ProgramContent lastProgram;
    public static String lastPage;

    public static void openAppointment(ProgramContent program, Context context) {
        lastProgram = program;
        lastPage = "appointment";
    }

    public static void openPlayback(ProgramContent program, String from, Context context) {
        lastProgram = program;
        lastPage = from;
    }
}
