/*
 * Request body carrying one quick-reply text beside the inherited act field.
 */
package net.calronix.lazy.repository.net.params;

public class AddFastReplyMsgParam extends BaseParam {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
