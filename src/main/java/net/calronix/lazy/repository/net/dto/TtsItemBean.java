/*
 * Describes one item to be spoken and counts its plays: canSpeak stays true while currentCount is
 * below readCount. Nothing here increments currentCount, so the playing code must advance it after
 * each play. With the defaults readCount 2 and currentCount 0, an item passes canSpeak twice.
 */
package net.calronix.lazy.repository.net.dto;

public class TtsItemBean extends BaseBean {
    private static final long serialVersionUID = 5293916867530630652L;
    public String msgid;
    public boolean isorder = false;
    public boolean ispaidan = false;
    public String orderid;

    public int hasread;
    //配乐
    public int isplayout;
    //自动生成的文字
    public String content;
    //读音地址
    public String audiofile;
    //有些没有msgid
    public boolean istemp = false;
    public int readCount = 2;
    public int currentCount = 0;

    public boolean isRead() {
        return 1 == hasread;
    }

    public boolean canSpeak() {
        return currentCount < readCount;
    }

    public String getSpeakContent() {
        return content;
    }

    public boolean isPlayOutType() {
        return 1 == isplayout;
    }

    /**
     * Builds a one-off item: readCount 1 lets canSpeak pass only at currentCount 0, isplayout 1
     * makes isPlayOutType true, and hasread 0 makes isRead false.
     */
    public static TtsItemBean justOnceTextBean(String content) {
        TtsItemBean result = new TtsItemBean();
        result.msgid = "";
        result.istemp = true;
        result.isorder = false;
        result.readCount = 1;
        result.currentCount = 0;
        result.isplayout = 1;
        result.hasread = 0;
        result.content = content;
        return result;
    }
}
