package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 表情
 */
public class EmojiXBean {
    private List<EmojiBean> emoji;

    public List<EmojiBean> getEmoji() {
        return emoji;
    }

    public static class EmojiBean {
        private String code;
        private String icon;
        private String name;
        private int type;

        public EmojiBean(int type, String name, String icon, String code) {
            this.type = type;
            this.name = name;
            this.icon = icon;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }
    }
}
