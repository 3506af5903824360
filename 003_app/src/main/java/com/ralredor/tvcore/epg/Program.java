package com.ralredor.tvcore.epg;

import java.util.Collections;
import java.util.List;

/**
 * One channel's program guide for one day (ordered by start time).
 */
public class Program {
    private final List<ProgramContent> content;

    public Program(List<ProgramContent> content) {
        this.content = content;
    }

    public List<ProgramContent> getContent() {
        return content;
    }

    /** The program on air now, or null. */
    public ProgramContent getPlayingProgramContent() {
        for (ProgramContent item : content) {
            if (item.isPlaying()) {
                return item;
            }
        }
        return null;
    }

    /** From the program on air onward; empty when none is on air. */
    public List<ProgramContent> getWillPlayContents() {
        ProgramContent playing = getPlayingProgramContent();
        return playing == null ? Collections.<ProgramContent>emptyList()
                : content.subList(content.indexOf(playing), content.size());
    }
}
