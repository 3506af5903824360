package app.api;

import com.ralredor.tvcore.epg.ProgramContent;

/**
 * The program currently in playback or early view, shared by all program menu instances.
 */
public class ProgramHolder {
    public static ProgramContent currentProgram;
}
