package app.api;

import com.ralredor.tvcore.epg.ProgramContent;

/**
 * 当前回看或抢先看的节目，节目菜单的各个实例共用。
 */
public class ProgramHolder {
    public static ProgramContent currentProgram;
}
