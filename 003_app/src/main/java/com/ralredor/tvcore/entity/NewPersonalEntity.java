/*
 * Bean for the personal-center reply, nested three deep: the outer object holds errCode and Data,
 * Data holds the nickname and an Operate slot, and Operate holds the image, name and an AdJump.
 * Every level is a plain holder without checks, so each getter returns null until its setter runs.
 */
package com.ralredor.tvcore.entity;

import com.ralredor.tvcore.ad.model.AdJump;

/**
 * Response of the personal-center API /api/user/v1/personal: {errCode, data:{nickName, operate:{img, name, jump}}}.
 */
public class NewPersonalEntity {
    private int errCode;
    private Data data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Reaching the jump takes getData().getOperate().getJump(), and any of the three steps may
     * yield null.
     */
    public static class Data {
        private String nickName;
        private Operate operate;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Operate getOperate() {
            return operate;
        }

        public void setOperate(Operate operate) {
            this.operate = operate;
        }

        /** Promo slot: banner image, name, and the jump taken on click. */
        public static class Operate {
            private String img;
            private String name;
            /**
             * The type is reused from the ad model, so this slot's click uses the same jump type
             * as ads.
             */
            private AdJump jump;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public AdJump getJump() {
                return jump;
            }

            public void setJump(AdJump jump) {
                this.jump = jump;
            }
        }
    }
}
