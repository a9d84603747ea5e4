/*
 * One quick-reply text, built from a string and never changed afterwards.
 */
package net.calronix.lazy.repository.net.dto;

public class FastReplyMsgBean extends BaseBean {
    private String content;

    public FastReplyMsgBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
