/*
 * Carries a paid channel's program list, one PayProgram per entry with its name, time window,
 * video id, play status, trial fragment bounds, index label and pay flag. The outer class only
 * wraps the list; each nested program is a plain bean that is set and read through its accessors.
 */
package com.ralredor.tvcore.channel.entity;

import java.util.List;

/**
 * Program guide of a paid channel: {list:[{name, startTime, endTime (seconds), vid, status, fragmentStart, fragmentEnd, indexStr, needPayStatu}]}.
 */
public class ChannelListPayResp {
    /**
     * Null until setList is called.
     */
    private List<PayProgram> list;

    public List<PayProgram> getList() {
        return list;
    }

    public void setList(List<PayProgram> list) {
        this.list = list;
    }

    public static class PayProgram {
        private String name;
        private long startTime;
        /**
         * Seconds, as the class comment gives; together with startTime it bounds the program.
         */
        private long endTime;
        private String vid;
        /** 1: a trial fragment; 2: blocked; 3: free. */
        private int status;
        /**
         * These two bound the trial fragment that status 1 refers to.
         */
        private long fragmentStart;
        private long fragmentEnd;
        private String indexStr;
        private boolean needPayStatu;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getFragmentStart() {
            return fragmentStart;
        }

        public void setFragmentStart(long fragmentStart) {
            this.fragmentStart = fragmentStart;
        }

        public long getFragmentEnd() {
            return fragmentEnd;
        }

        public void setFragmentEnd(long fragmentEnd) {
            this.fragmentEnd = fragmentEnd;
        }

        public String getIndexStr() {
            return indexStr;
        }

        public void setIndexStr(String indexStr) {
            this.indexStr = indexStr;
        }

        /**
         * The accessor lacks the is prefix, so code that looks up boolean properties by the isX
         * naming rule will not find it.
         */
        public boolean needPayStatu() {
            return needPayStatu;
        }

        public void setNeedPayStatu(boolean needPayStatu) {
            this.needPayStatu = needPayStatu;
        }
    }
}
